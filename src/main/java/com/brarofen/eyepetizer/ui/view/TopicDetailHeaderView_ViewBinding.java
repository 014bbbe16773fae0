/*
 * ButterKnife binding for TopicDetailHeaderView. The constructor finds each child by id inside the
 * given source view and assigns it to the header's fields, and unbind drops those references.
 * TopicDetailHeaderView creates it from onFinishInflate, so the lookups run after the inflater has
 * added the children.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class TopicDetailHeaderView_ViewBinding implements Unbinder {
  private TopicDetailHeaderView target;

  @UiThread
  public TopicDetailHeaderView_ViewBinding(TopicDetailHeaderView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or the view cannot be cast to the expected class. A layout missing one of these ids
    // therefore fails as soon as the header is inflated.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", CustomFontTextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", CustomFontTextView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    target.tvTopicAuthor = Utils.findRequiredViewAsType(source, R.id.tv_topic_author, "field 'tvTopicAuthor'", CustomFontTextView.class);
    target.tvTopicDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_desc, "field 'tvTopicDesc'", CustomFontTextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.rlTopicTag = Utils.findRequiredViewAsType(source, R.id.rl_topic_tag, "field 'rlTopicTag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailHeaderView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTopicTitle = null;
    target.tvTopicCount = null;
    target.rvTopic = null;
    target.llAuthor = null;
    target.tvTopicAuthor = null;
    target.tvTopicDesc = null;
    target.rlTopicTag = null;
  }
}
