/*
 * Binds PushSettingActivity's annotated view fields. ButterKnife.bind(this) creates it with the
 * activity's window view, and the constructor looks up each id and assigns the matching field. The
 * Unbinder it returns clears those fields in onDestroy.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class PushSettingActivity_ViewBinding implements Unbinder {

  private PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // These findRequired calls throw if an id is absent or the view has another type, so a layout
    // change that drops one of these views fails at bind time.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", ToolbarView.class);
    target.cl_notification = Utils.findRequiredView(source, R.id.cl_notification, "field 'cl_notification'");
    target.tv_notification_tips = Utils.findRequiredViewAsType(source, R.id.tv_notification_tips, "field 'tv_notification_tips'", TextView.class);
    target.rv_push_setting = Utils.findRequiredViewAsType(source, R.id.rv_push_setting, "field 'rv_push_setting'", RecyclerView.class);
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.cl_notification = null;
    target.tv_notification_tips = null;
    target.rv_push_setting = null;
    target.iv_right_arrow = null;
  }
}
