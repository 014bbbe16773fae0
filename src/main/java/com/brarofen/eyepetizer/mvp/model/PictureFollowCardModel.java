/*
 * Adapts a followed user picture post to the card interfaces, reading id, urls, resource type,
 * cover, owner and tags only when the content's data is a UgcPictureModel. getVideoModel and
 * getFollow build their objects once and cache them in fields, so later content changes are not
 * picked up. indexOfPic is one-shot: set it before calling getVideoModel, which copies it and then
 * resets it to 0.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.base.interfaces.FollowButtonModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 描述：关注图库model
 *
 */
@Data
public class PictureFollowCardModel extends FollowCardBaseModel implements Serializable,
    IconTypeModel, ItemListContainer, UserTypeModel, FollowButtonModel {
  /**
   * Picture index passed to the video model on the next getVideoModel call.
   */
  private int indexOfPic;
  protected VideoModel videoModel;

  @Override
  public TemplateType getModelType() {
    return TemplateType.PICTURE_FOLLOW_CARD;
  }
  @Override
  public VideoModel getVideoModel() {
    // If the data is not a UgcPictureModel on the first call, an empty VideoModel is cached and
    // reused.
    if (videoModel == null) {
      videoModel = new VideoModel();
      if (content != null && content.getData() instanceof UgcPictureModel) {
        UgcPictureModel model = (UgcPictureModel) content.getData();
        videoModel.setId(model.getId());
        videoModel.setUrls(model.getUrls());
        videoModel.setResourceType(model.getResourceType());
        videoModel.setUrl(model.getCoverImageUrl());
        videoModel.setPosition(getPosition());
      }
    }
    // Example: after setIndexOfPic(3), getVideoModel gives index 3, and a second call without
    // setting it gives 0.
    videoModel.setIndexOfPic(getIndexOfPic());
    this.setIndexOfPic(0);
    return videoModel;
  }

  @Override
  public String getLogType() {
    // Any other data falls back to the base class log type.
    if (content != null && content.getData() != null && content.getData() instanceof UgcPictureModel) {
      UgcPictureModel model = (UgcPictureModel) content.getData();
      return model.getResourceType();
    }
    return super.getLogType();
  }

  @Override
  public FollowModel getFollow() {
    if (follow == null && content != null && content.getData() instanceof UgcPictureModel) {
      UgcPictureModel model = (UgcPictureModel) content.getData();
      UgcPictureModel.Owner owner = model.getOwner();
      if (owner != null) {
        // Returns no follow model when the owner uid, as a string, equals getUserId().
        // Nothing is cached then, so this check repeats on every call.
        if (("" + owner.getUid()).equals(AccountManager2.getInstance().getUserId())) {
          return null;
        }
        // Cached from here on, so the followed flag is not reread from the owner on later calls.
        follow = new FollowModel();
        follow.setFollowed(owner.isFollowed());
        follow.setItemType("user");
        follow.setItemId(owner.getUid());
      }
    }
    return follow;
  }

  @Override
  public List<String> getTagIds() {
    // Returns null, not an empty list, when the data is not a picture or has no tags.
    if (content != null && content.getData() instanceof UgcPictureModel) {
      UgcPictureModel model = (UgcPictureModel) content.getData();
      List<TagModel> tagModels = model.getTags();
      if (tagModels != null) {
        List<String> ids = new ArrayList<>();
        for (TagModel t : tagModels) {
          // Each tag id is turned into a string by concatenation.
          ids.add("" + t.getId());
        }
        return ids;
      }
    }
    return null;
  }

  @Override
  public boolean isPgc() {
    return false;
  }
}
