/*
 * ButterKnife binding for ChatActivity. The constructor looks up five views in source by id and
 * stores them in the activity's fields, and unbind clears them. findRequiredViewAsType throws when
 * a view is missing or has the wrong type, naming the quoted field in its message.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.ivGalley = Utils.findRequiredViewAsType(source, 2131428324, "field 'ivGalley'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, 2131429531, "field 'tvSend'", TextView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, 2131427996, "field 'etMsg'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131429452, "field 'toolbar'", ToolbarView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", KeyboardDetectorRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGalley = null;
    target.tvSend = null;
    target.etMsg = null;
    target.toolbar = null;
    target.container = null;
  }
}
