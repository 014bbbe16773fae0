package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.account.AccountManager2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * One post being published: its pictures or video, where it was taken, its tags and text, and
 * how far the upload got.
 */
@Data
public class UploadInfoModel implements Serializable {

  private static final long serialVersionUID = 2158960013447396413L;

  public enum TYPE {
    IMAGE, VIDEO
  }

  public enum UPLOAD_STATUS {
    UPLOADING, SUCCESS, FAILED
  }

  private TYPE type = TYPE.IMAGE;
  private UPLOAD_STATUS uploadStatus = UPLOAD_STATUS.UPLOADING;
  /**
   * The account the post is published for; read through getAccount.
   */
  private AccountBean account;
  /**
   * 图片地址列表
   */
  private ArrayList<String> picturePath;
  /**
   * True once the pictures in picturePath have been compressed.
   */
  private boolean picsCompressed;
  private String videoPath;
  private String videoCoverPath;
  /**
   * Duration of the video in seconds.
   */
  private int duration;
  /**
   * The cover shown while uploading: the first picture, or the video's cover.
   */
  private String mediaUrl;
  private double latitude;
  private double longitude;
  private String area;
  private String city;
  /**
   * Comma separated tag ids and names, in the same order.
   */
  private String tagIds;
  private String tagName;
  private String description;
  private boolean addWatermark;
  /**
   * How many publish attempts were made.
   */
  private int uploadTimes;

  /**
   * Falls back to the signed-in account on first use and keeps it, so a post stays with the
   * account it was started under.
   */
  public AccountBean getAccount() {
    if (account == null) {
      account = AccountManager2.getInstance().getAccount();
    }
    return account;
  }

  /**
   * A new poster of the post on every call: cover, text, tags, and whether it holds several
   * pictures.
   */
  public PosterModel getPosterModel() {
    PosterUGCModel posterModel = new PosterUGCModel();
    posterModel.setTagName(tagName);
    posterModel.setTagId(tagIds);
    posterModel.setDescription(description);
    posterModel.setHeaderImage(mediaUrl);
    posterModel.setType(type);
    if (type == TYPE.IMAGE) {
      if (picturePath != null && picturePath.size() > 1) {
        posterModel.setMulPic(true);
      }
      posterModel.setSourceType("ugc_picture");
    } else {
      posterModel.setSourceType("ugc_video");
    }
    return posterModel;
  }
}
