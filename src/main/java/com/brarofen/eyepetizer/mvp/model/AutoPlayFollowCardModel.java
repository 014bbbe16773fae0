package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.util.ArrayList;
import java.util.List;

/**
 * A follow feed card whose video plays in the list.
 */
public class AutoPlayFollowCardModel extends FollowCardBaseModel {

  private static final long serialVersionUID = 1262683702436574521L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.AUTO_PLAY_FOLLOW_CARD;
  }

  /**
   * The content's video, or null when the content is not a video.
   */
  @Override
  public VideoModel getVideoModel() {
    if (content != null && content.getData() instanceof VideoModel) {
      return (VideoModel) content.getData();
    }
    return null;
  }

  @Override
  public FollowModel getFollow() {
    VideoModel videoModel = getVideoModel();
    if (follow == null && videoModel != null && videoModel.getAuthor() != null) {
      follow = videoModel.getAuthor().getFollow();
    }
    return follow;
  }

  /**
   * Returns null, not an empty list, when content is not a video or has no tags.
   */
  @Override
  public List<String> getTagIds() {
    VideoModel videoModel = getVideoModel();
    if (videoModel != null && videoModel.getTags() != null) {
      List<String> ids = new ArrayList<>();
      for (TagModel t : videoModel.getTags()) {
        ids.add("" + t.getId());
      }
      return ids;
    }
    return null;
  }
}
