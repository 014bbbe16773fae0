package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * ButterKnife binding for FavoriteActivity. It fills the activity's view fields from the source
 * view and nulls them again in unbind.
 */
public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, throws an error that
    // names the field.
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_wrap_new, "field 'mInfoContainer'", RelativeLayout.class);
    target.mInfoBtn = Utils.findRequiredViewAsType(source, R.id.delete_info_btn, "field 'mInfoBtn'", TextView.class);
    target.mInfoText = Utils.findRequiredViewAsType(source,R.id.info_text_tv, "field 'mInfoText'", TextView.class);
    target.mSyncContainer = Utils.findRequiredViewAsType(source,R.id.sync_wrap, "field 'mSyncContainer'", RelativeLayout.class);
    target.mSyncText = Utils.findRequiredViewAsType(source,R.id.sync_text_tv, "field 'mSyncText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // unbind works only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer holds them after unbind.
    target.mInfoContainer = null;
    target.mInfoBtn = null;
    target.mInfoText = null;
    target.mSyncContainer = null;
    target.mSyncText = null;
  }
}
