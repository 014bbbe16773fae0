/*
 * Binds a TopicModel into a topic card: title, hot tag, view and join counts, and a cover image
 * loaded through Glide with a center crop followed by a rounded transform. The two transform
 * objects are created on the first bind and reused by later binds of the same presenter. The
 * reward icon and the newest tag are applied only when the page context is an
 * EyepetizerPageContext whose fragment is a VideoListFragment titled "推荐". On other pages this
 * bind does not touch those views.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.TopicModel;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.fragment.VideoListFragment;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import shared.text.string.util.StringUtil;

class TopicCardPresenter extends ViewPresenter {

  static final String TAG = "TopicCardPresenter";
  CenterCrop centerCrop;
  GlideRoundTransform transform;

  @Override
  protected void bind(Object model) {
    // transform also serves as the "already built" check, so centerCrop and transform are created
    // together, once per presenter instance.
    if (transform == null) {
      centerCrop = new CenterCrop();
      EyepetizerApplication.getInstance();
      transform = new GlideRoundTransform(4);
    }

    TopicModel topicModel;
    // Any other model type returns here and leaves every view as it was.
    if (model instanceof TopicModel) {
      topicModel = (TopicModel) model;
    } else {
      return;
    }

    TextView title = view().findViewById(R.id.title);
    ImageView haveHotSign = view().findViewById(R.id.iv_tag_hot);
    ImageView ifNewest = view().findViewById(R.id.iv_tag_newest);
    TextView browseText = view().findViewById(R.id.browse_text);
    TextView joinCountText = view().findViewById(R.id.text_join_count);
    ImageView topicCover = view().findViewById(R.id.iv_topic_cover);

    title.setText(StringUtil.newBuilder("").append(topicModel.getTitle()).toString());

    // When the hot sign is off, the join count text is hidden along with the hot tag; the visible
    // branch leaves the join count text's visibility unchanged.
    if (topicModel.isShowHotSign()) {
      haveHotSign.setVisibility(View.VISIBLE);
    } else {
      haveHotSign.setVisibility(View.GONE);
      joinCountText.setVisibility(View.GONE);
    }

    // Example: viewCount 120 and joinCount 8 give "120 人浏览 / 8 人参与".
    browseText.setText(topicModel.getViewCount() + " 人浏览 / "
        + topicModel.getJoinCount() + " 人参与");

    // A null or empty URL skips the Glide request and uses INVISIBLE rather than GONE, so the
    // cover still takes up its layout space.
    if (!TextUtils.isEmpty(topicModel.getImageUrl())) {
      Glide.with(EyepetizerApplication.getInstance())
          .load(Uri.parse(topicModel.getImageUrl()))
          .transform(centerCrop, transform)
          .into(topicCover);
      topicCover.setVisibility(View.VISIBLE);
    } else {
      topicCover.setVisibility(View.INVISIBLE);
    }

    // Each instanceof check comes before the matching cast, so a different context or fragment
    // type fails the condition instead of throwing.
    if (pageContext() instanceof EyepetizerPageContext &&
        ((EyepetizerPageContext) pageContext()).getFragment() != null
        && ((EyepetizerPageContext) pageContext()).getFragment() instanceof VideoListFragment &&
        "推荐".equals(((VideoListFragment) ((EyepetizerPageContext) pageContext()).getFragment())
            .getPageTitle())
    ) {
      // The icon is appended only after setText above has replaced the title, so it always follows
      // the freshly bound title.
      if (topicModel.isHaveReward()) {
        ManagerUtils.appendIconSpan(EyepetizerApplication.getInstance(),
            title, R.drawable.tag_placeholder, 18);
      }

      if (topicModel.isIfNewest()) {
        ifNewest.setVisibility(View.VISIBLE);
      } else {
        ifNewest.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void unbind() {
    super.unbind();
  }
}
