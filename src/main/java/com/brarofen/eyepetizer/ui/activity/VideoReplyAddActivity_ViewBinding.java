/*
 * Binds the reply page's views for ButterKnife: the constructor looks up each view id in the
 * source view and assigns it to the matching field of the activity, and unbind clears those
 * fields. findRequiredViewAsType fails when a view is missing or has a different type, and the
 * message names the field. The binding holds the activity until unbind is called, and a second
 * unbind call throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout;
import com.brarofen.eyepetizer.ui.view.NoTouchRelativeLayout;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class VideoReplyAddActivity_ViewBinding implements Unbinder {
  private VideoReplyAddActivity target;

  /**
   * Must run on the UI thread after the layout is set, because every lookup goes through the
   * source view hierarchy.
   */
  @UiThread
  public VideoReplyAddActivity_ViewBinding(VideoReplyAddActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", KeyboardDetectorRelativeLayout.class);
    target.actionSend = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'actionSend'", ImageView.class);
    target.actionClose = Utils.findRequiredViewAsType(source, R.id.action_close, "field 'actionClose'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.blurBackground = Utils.findRequiredViewAsType(source, R.id.blur_background, "field 'blurBackground'", SimpleDraweeView.class);
    target.alertBackground = Utils.findRequiredViewAsType(source, R.id.alert_background, "field 'alertBackground'", ImageView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.infoCover = Utils.findRequiredViewAsType(source, R.id.info_cover, "field 'infoCover'", NoTouchRelativeLayout.class);
    target.editContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'editContainer'", RelativeLayout.class);
    // Uses the title id from the butterknife R class, matching the id in the activity's
    // annotation.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // The mask is bound as a plain View, so no type check is made for it.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imageAdd'", CustomFontTextView.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
    target.rlCommentImage = Utils.findRequiredViewAsType(source, R.id.rl_comment_image, "field 'rlCommentImage'", RelativeLayout.class);
    target.rlCommentBottom = Utils.findRequiredViewAsType(source, R.id.rl_comment_bottom, "field 'rlCommentBottom'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rgTop'", RadioGroup.class);
  }

  /**
   * Clears the target reference before nulling the fields, so any later call reaches the "already
   * cleared" check.
   */
  @CallSuper
  @Override
  public void unbind() {
    VideoReplyAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.actionSend = null;
    target.actionClose = null;
    target.editText = null;
    target.textCount = null;
    target.blurBackground = null;
    target.alertBackground = null;
    target.infoText = null;
    target.infoCover = null;
    target.editContainer = null;
    target.title = null;
    target.subtitle = null;
    target.mask = null;
    target.imageAdd = null;
    target.imagePreview = null;
    target.rlCommentImage = null;
    target.llTop = null;
    target.rgTop = null;
  }
}
