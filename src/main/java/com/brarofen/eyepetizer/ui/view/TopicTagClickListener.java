package com.brarofen.eyepetizer.ui.view;

import android.view.View;

import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Opens the tag at the given row of a topic header's tag list.
 */
class TopicTagClickListener implements View.OnClickListener {

  final TopicDetailHeaderView.TagAdapter adapter;
  final int position;

  TopicTagClickListener(TopicDetailHeaderView.TagAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    TagModel tag = adapter.tags.get(position);
    DeepLinkHandler.openLink(v.getContext(), tag.getActionUrl());
  }
}
