/*
 * Topic share panel. setShareObject takes the topic id, derives shareId and the TOPIC source name,
 * and immediately requests share info through a ShareDataListener. Saving a poster also requires
 * setTopicInfo to have supplied the header model, and chat shares need a positive id.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.mvp.model.TopicHeaderModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.ui.activity.PosterTopicActivity;
import common.logger.Logger;

public class TopicShareView extends CommonShareViewWithViewPager {

  private long topicId;
  private TopicHeaderModel topicInfo;

  public TopicShareView(Context context) {
    super(context);
  }

  public TopicShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TopicShareView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public String getShareId() {
    return String.valueOf(topicId);
  }

  @Override
  protected SourceType getShareSourceType() {
    return SourceType.TOPIC();
  }

  @Override
  protected void saveImage(View shareView) {
    if (shareModel != null && shareModel.getOthers() != null && topicInfo != null) {
      Logger.log("Robin", "sharePoster:" + topicInfo);
      TagInfo tagInfo = new TagInfo();
      tagInfo.setId(topicInfo.getId() + "");
      ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst
          .ClickAction.SHARE, "POSTERS", null, tagInfo);
      if (topicInfo != null) {
        PosterModel posterModel = topicInfo.getPosterModel();
        posterModel.setShareLinkUrl(shareModel.getOthers().getShareLink());
        PosterTopicActivity.start(getContext(), posterModel);
      }
    }
  }

  @Override
  protected void onChatAction(View v) {
    if (topicId > 0) {
      FriendListActivity.start((Activity) getContext(), topicId + "", "topic");
    }
  }

  public void setTopicInfo(TopicHeaderModel topicInfo) {
    this.topicInfo = topicInfo;
  }

  @Override
  public void setShareObject(Object object) {
    // object must be a non-null Long. The share info request starts as soon as the id is set.
    topicId = (long) object;
    shareId = getShareId();
    shareFrom = getShareSourceType().name;
    AdCacheHelper.requestShareInfo(shareId, shareFrom, new ShareDataListener(this));
  }
}
