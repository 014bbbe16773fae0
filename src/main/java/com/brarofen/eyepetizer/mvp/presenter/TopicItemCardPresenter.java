/*
 * Binds a TopicModel into a compact topic item with a title, a hot tag and a join count line. The
 * hot tag and the join count view are shown or hidden together on every bind. No cover image or
 * view count is shown.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.brarofen.eyepetizer.mvp.model.TopicModel;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import shared.text.string.util.StringUtil;

class TopicItemCardPresenter extends ViewPresenter {

  static final String TAG = "TopicItemCardPresenter";

  @Override
  protected void bind(Object model) {

    TopicModel topicModel;
    // Any other model type returns without touching the views.
    if (model instanceof TopicModel) {
      topicModel = (TopicModel) model;
    } else {
      return;
    }

    TextView title = view().findViewById(R.id.title);
    ImageView haveHotSign = view().findViewById(R.id.iv_tag_hot);
    TextView browseText = view().findViewById(R.id.browse_text);
    TextView joinCountText = view().findViewById(R.id.text_join_count);

    title.setText(StringUtil.newBuilder("").append(topicModel.getTitle()).toString());

    if (topicModel.isShowHotSign()) {
      haveHotSign.setVisibility(View.VISIBLE);
      joinCountText.setVisibility(View.VISIBLE);
    } else {
      haveHotSign.setVisibility(View.GONE);
      joinCountText.setVisibility(View.GONE);
    }

    // Example: joinCount 8 renders as "8 人参与".
    browseText.setText(topicModel.getJoinCount() + " 人参与");
  }

  @Override
  public void unbind() {
    super.unbind();
  }

}
