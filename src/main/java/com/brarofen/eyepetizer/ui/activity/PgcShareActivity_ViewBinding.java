/*
 * ButterKnife binding for PgcShareActivity: it assigns the required ShareView and clears it again
 * on unbind.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class PgcShareActivity_ViewBinding implements Unbinder {
  private PgcShareActivity target;

  @UiThread
  public PgcShareActivity_ViewBinding(PgcShareActivity target, View source) {
    this.target = target;

    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareview, "field 'shareView'", ShareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PgcShareActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's field so it no longer refers to the view after unbinding.
    target.shareView = null;
  }
}
