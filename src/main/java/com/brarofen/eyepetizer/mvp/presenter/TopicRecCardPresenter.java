/*
 * Binds a CommunityTopicModel into a recommended topic card with a header row: title, hot tag,
 * view and join counts, the header title and an optional right-side text. Tapping the right text
 * logs a redirect click and then runs the header's action if it has one. centerCrop and transform
 * are created once per presenter instance, on the first bind.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.CommunityTopicModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithCoverModel;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import shared.text.string.util.StringUtil;

class TopicRecCardPresenter extends ViewPresenter {

  static final String TAG = "TopicRecCardPresenter";
  CenterCrop centerCrop;
  GlideRoundTransform transform;

  @Override
  protected void bind(Object model) {
    if (transform == null) {
      centerCrop = new CenterCrop();
      EyepetizerApplication.getInstance();
      transform = new GlideRoundTransform(4);
    }
    // The header views are looked up before the model type check, so a model of another type
    // returns after the lookups without changing anything.
    TextView headerTitle = view().findViewById(R.id.header_title);
    TextView rightTextView = view().findViewById(R.id.header_right_text);

    CommunityTopicModel communityTopicModel;
    if (model instanceof CommunityTopicModel) {
      communityTopicModel = (CommunityTopicModel) model;
    } else {
      return;
    }

    TextView title = view().findViewById(R.id.title);
    ImageView haveHotSign = view().findViewById(R.id.iv_tag_hot);
    TextView browseText = view().findViewById(R.id.browse_text);

    title.setText(StringUtil.newBuilder("").append(communityTopicModel.getTitle()).toString());

    if (communityTopicModel.isShowHotSign()) {
      haveHotSign.setVisibility(View.VISIBLE);
    } else {
      haveHotSign.setVisibility(View.GONE);
    }

    // Example: viewCount 300 and joinCount 12 give "300 人浏览 / 12 人参与".
    browseText.setText(communityTopicModel.getViewCount() + " 人浏览 / "
        + communityTopicModel.getJoinCount() + " 人参与");

    VideoCollectionWithCoverModel.VideoCollectionWithCoverHeader header;
    if (communityTopicModel.getHeader() != null) {
      header = communityTopicModel.getHeader();

      // A null header title leaves the header title view's existing text in place.
      if (communityTopicModel.getHeader().getTitle() != null) {
        headerTitle.setText(communityTopicModel.getHeader().getTitle());
      }

      // With empty right text the right view is neither shown nor hidden here, so its visibility
      // stays as the layout or an earlier bind left it.
      if (!TextUtils.isEmpty(header.getRightText())) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(header.getRightText());
        // The listener captures header and model from this bind; a later bind with right text
        // replaces it.
        rightTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {
            ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.REDIRECT, header.getRightText(), header.getActionUrl(),
                (CommunityTopicModel) model);
            // The click is always logged, but the action runs only while the view is clickable and
            // the header has an action.
            if (arg0.isClickable() && header != null && header.getAction() != null) {
              header.getAction().run(arg0);
            }
          }
        });
      }
    }
  }

  @Override
  public void unbind() {
    super.unbind();
  }

}
