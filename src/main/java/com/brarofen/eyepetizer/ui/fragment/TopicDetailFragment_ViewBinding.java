/*
 * Binds the fragment's title-bar and comment views by id after the parent binding runs, failing if
 * a required view is missing or has the wrong type. unbind nulls those fields again and then hands
 * off to the parent's unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class TopicDetailFragment_ViewBinding extends VideoDetailEmbeddedListFragment_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TopicDetailFragment target;

  @UiThread
  public TopicDetailFragment_ViewBinding(TopicDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.addComment = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'addComment'", ImageView.class);
    target.ivBarBg = Utils.findRequiredViewAsType(source, R.id.iv_bar_bg, "field 'ivBarBg'", ImageView.class);
    target.rlBarTitle = Utils.findRequiredViewAsType(source, R.id.rl_bar_title, "field 'rlBarTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomFontTextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicDetailFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addComment = null;
    target.ivBarBg = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivShare = null;
    target.ivShadow = null;

    // The parent's unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
