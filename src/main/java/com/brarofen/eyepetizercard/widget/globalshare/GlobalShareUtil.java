/*
 * Carries out each action the share dialog offers for one Metro: copying links, saving images,
 * reporting, private messages, posters, third-party shares, and saving and caching video. Most
 * actions take a ShareDetail and return at once when it is null. Video-type details go to the
 * video share helpers, and all others go to CommonShareUtil. Many calls cast the context to
 * Activity, so it must be an Activity. The metro and shareListener fields are package-visible so
 * that DeleteSubscriber and ReportSubscriber can read them when a request finishes.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.text.StringUtil;

import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.image.ImageSaver;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.model.PosterUGCModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.VideoPosterBean;
import com.brarofen.eyepetizer.share.ShareHelper;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.ui.activity.PosterLiveActivity;
import com.brarofen.eyepetizer.ui.activity.PosterUgcActivity;
import com.brarofen.eyepetizer.ui.activity.VideoSaveActivity;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Things;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

public class GlobalShareUtil {
  private Context context;
  /**
   * Source of the video data for saveVideo and cacheVideo, and the value handed to the listener
   * after a delete or report succeeds.
   */
  Metro metro;
  /**
   * Set through setShareListener; while it is null, delete and report results are dropped
   * silently.
   */
  ShareListener shareListener;

  public GlobalShareUtil(Context context, Metro metro) {
    this.context = context;
    this.metro = metro;
  }

  /**
   * Matches on the source type's name string, so a detail counts as video when its name equals
   * that of VIDEO, UGC_VIDEO or PGC_VIDEO.
   */
  private boolean isVideoDetail(ShareDetail shareDetail) {
    return ShareDetail.SourceType.VIDEO().name.equals(shareDetail.getSourceType().name)
        || ShareDetail.SourceType.UGC_VIDEO().name
            .equals(shareDetail.getSourceType().name) || ShareDetail.SourceType.PGC_VIDEO()
            .name.equals(shareDetail.getSourceType().name);
  }

  public void setShareListener(ShareListener shareListener) {
    this.shareListener = shareListener;
  }

  /**
   * Video details use VideoShareUtil's copy; all other types use CommonShareUtil's.
   */
  public void copyLink(ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    if (isVideoDetail(shareDetail)) {
      VideoShareUtil.shareCopyLink((Activity) context, shareDetail);
    } else {
      CommonShareUtil.shareCopyLink((Activity) context, shareDetail);
    }
  }

  /**
   * Saves only the image at index when 0 <= index < size, and otherwise saves all images. For
   * example, with three URLs, index 1 saves just the second, while index -1 or 3 saves all three.
   * An empty URL list saves nothing.
   */
  public void openUrl(ShareDetail detail, int index) {
    if (detail == null) {
      return;
    }
    final List<String> urls = detail.getUrlList();
    if (ManagerUtils.isEmptyCollection(urls)) {
      return;
    }
    if (index > -1 && index < urls.size()) {
      ImageSaver.saveImages(StringUtil.singletonList(urls.get(index)), (Activity) context);
    } else {
      ImageSaver.saveImages(urls, (Activity) context);
    }
  }

  /**
   * Shows a bottom list of four report reasons read from string resources. Choosing one goes to
   * ReportItemClickListener, which sends the report and closes this dialog.
   */
  public void showReportDialog(final ShareDetail detail) {
    ArrayList<String> strings = new ArrayList<>();
    strings.add(context.getString(2131951998));
    strings.add(context.getString(2131951999));
    strings.add(context.getString(2131952000));
    strings.add(context.getString(2131952001));
    final BottomListDialog listDialog = new BottomListDialog(context);
    listDialog.setItems(strings, new ReportItemClickListener(this, detail, listDialog));
    listDialog.setBottomText(context.getString(2131951982), null);
    listDialog.setTitle(context.getString(2131952965));
    listDialog.show();
  }

  /**
   * Opens the friend list for this resource; MetroShareDialog uses it for sending a private
   * message.
   */
  public void openFriendList(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    FriendListActivity.start((Activity) context, detail.getResourceId(),
        detail.getSourceType().name());
  }

  /**
   * Builds an image-type poster model from the detail's image and share link. A source type named
   * live also gets the title and description and opens the live poster screen; any other type
   * opens the UGC poster screen.
   */
  public void openPoster(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    PosterUGCModel model = new PosterUGCModel();
    model.setHeaderImage(detail.getImageUrl());
    model.setType(UploadInfoModel.TYPE.IMAGE);
    model.setShareLinkUrl(detail.getShareLink());
    // Checking the sourceType field first keeps getSourceType().name from being read when it is
    // absent.
    if (detail.sourceType != null && "live".equals(detail.getSourceType().name)) {
      model.setName(detail.getTitle());
      model.setDescription(detail.getDescription());
      PosterLiveActivity.start(context, model);
    } else {
      PosterUgcActivity.start(context, model);
    }
  }

  /**
   * Video details pass the image URL to ShareUtil as a separate argument; other details go through
   * CommonShareUtil.
   */
  public void shareToQQ(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    if (isVideoDetail(detail)) {
      ShareUtil.shareToQQ((Activity) context, detail, detail.getImageUrl());
    } else {
      CommonShareUtil.shareToQQ((Activity) context, detail);
    }
  }

  public void shareToQZone(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    if (isVideoDetail(detail)) {
      ShareUtil.shareToQQZone((Activity) context, detail, detail.getImageUrl());
    } else {
      CommonShareUtil.shareToQQZone((Activity) context, detail);
    }
  }

  /**
   * Starts VideoSaveActivity with a VideoModel under the "VIDEO" extra. The model is built only
   * when metro.metroData.video exists; otherwise the extra is null. Title, play URL and duration
   * come from the nested video, while id, text, author and resource type come from the outer metro
   * data.
   */
  public void saveVideo(ShareDetail detail) {
    Intent intent = new Intent(context, VideoSaveActivity.class);
    Bundle bundle = new Bundle();
    VideoModel videoModel = null;
    Metro.MetroData mData = metro.metroData;
    if (mData != null && mData.video != null) {
      Metro.MetroData videoData = mData.video;
      videoModel = new VideoModel();
      videoModel.setTitle(videoData.title);
      try {
        // A non-numeric resourceId leaves the id unset, and the model is still sent.
        videoModel.setId(Integer.parseInt(mData.resourceId));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      videoModel.setDescription(mData.text);
      videoModel.setDescriptionPgc(mData.text);
      videoModel.setDescriptionEditor(mData.text);
      // Prefers the detail's URL, and falls back to the nested video's playUrl when there is no
      // detail or it has no URL.
      if (detail == null || detail.getUrl() == null) {
        videoModel.setPlayUrl(videoData.playUrl);
      } else {
        videoModel.setPlayUrl(detail.getUrl());
      }
      // Any exception while building the cover from the detail leaves the cover unset and does not
      // stop the save.
      try {
        videoModel.setCover(
            new VideoModel.Cover(detail.getImageUrl(), "", "", detail.getCoverBlurred(), ""));
      } catch (Exception e) {
        e.printStackTrace();
      }
      Things duration = videoData.duration;
      if (duration != null) {
        // Expects the duration value to hold an Integer; any other type throws ClassCastException.
        videoModel.setDuration((Integer) duration.value);
      }
      Metro.Author author = mData.author;
      if (author != null) {
        VideoModel.Author videoAuthor = new VideoModel.Author();
        if (author.avatar != null)
          videoAuthor.setIcon(author.avatar.url);
        videoAuthor.setName(author.nick);
        videoAuthor.setDescription(author.description);
        // Only an author type of exactly "pgc" is marked as PGC.
        videoAuthor.setIfPgc("pgc".equals(author.type));
        try {
          videoAuthor.setId(Long.parseLong(author.uid));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        videoModel.setAuthor(videoAuthor);
      }
      // "pgc_video" is reported as "video"; every other type, null included, passes through
      // unchanged.
      videoModel.setResourceType("pgc_video".equals(mData.resourceType) ? "video"
          : mData.resourceType);
      // Poster data (size, URL and scale) is attached only when a detail is given.
      if (detail != null) {
        VideoPosterBean posterBean = new VideoPosterBean();
        posterBean.setSize(detail.getFilesize());
        posterBean.setUrl(detail.getUrl());
        posterBean.setScale(detail.getScale());
        videoModel.setVideoPosterBean(posterBean);
      }
    }
    bundle.putSerializable("VIDEO", videoModel);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Video details go to ShareHelper with the image URL and a null extra argument; other details go
   * to CommonShareUtil.
   */
  public void shareToWeiXinChat(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    if (isVideoDetail(detail)) {
      ShareHelper.shareToWeiXinChat((Activity) context, detail, null, detail.getImageUrl());
    } else {
      CommonShareUtil.shareToWeiXinChat((Activity) context, detail);
    }
  }

  public void shareToWeiXinMoment(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    if (isVideoDetail(detail)) {
      ShareHelper.shareToWeiXinMoment((Activity) context, detail, null, detail.getImageUrl());
    } else {
      CommonShareUtil.shareToWeiXinMoment((Activity) context, detail);
    }
  }

  public void shareToSinaWeibo(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    if (isVideoDetail(detail)) {
      ShareHelper.shareToSinaWeibo((Activity) context, detail, detail.getImageUrl(), null);
    } else {
      CommonShareUtil.shareToSinaWeibo((Activity) context, detail);
    }
  }

  /**
   * Uses the same video-or-other split as copyLink, but through the system share route.
   */
  public void shareUseSystem(ShareDetail detail) {
    if (detail == null) {
      return;
    }
    if (isVideoDetail(detail)) {
      VideoShareUtil.shareUseSystem((Activity) context, detail);
    } else {
      CommonShareUtil.shareUseSystem((Activity) context, detail);
    }
  }

  /**
   * Hands the metro and the detail URL to VideoCacheHelper.cacheMetroVideo; MetroShareDialog calls
   * this from its cacheVideo action.
   */
  public void playVideo(ShareDetail detail) {
    if (metro == null || metro.metroData == null || detail == null) {
      return;
    }
    VideoCacheHelper.cacheMetroVideo(metro, detail.getUrl(), (Activity) context);
  }

  /**
   * Builds a VideoModel from the metro and passes it to VideoCacheHelper.cacheVideo. Unlike
   * saveVideo, it returns without caching when there is no nested video or its videoId is not
   * numeric.
   */
  public void cacheVideo(ShareDetail detail) {
    if (metro == null || metro.metroData == null || detail == null) {
      return;
    }
    String playUrl = detail.getUrl();
    Activity activity = (Activity) context;
    VideoModel model = null;
    Metro.MetroData mData = metro.metroData;
    if (mData == null) {
      return;
    }
    Metro.MetroData videoData = mData.video;
    if (videoData == null) {
      return;
    }
    model = new VideoModel();
    try {
      // Reads the nested video's videoId, whereas saveVideo reads the outer resourceId.
      model.setId(Integer.parseInt(videoData.videoId));
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return;
    }
    model.setTitle(videoData.title);
    model.setDescription(mData.text);
    model.setDescriptionPgc(mData.text);
    model.setDescriptionEditor(mData.text);
    // An empty or null detail URL falls back to the nested video's playUrl.
    if (!TextUtils.isEmpty(playUrl)) {
      model.setPlayUrl(playUrl);
    } else {
      model.setPlayUrl(videoData.playUrl);
    }
    Metro.ImgInfo coverData = videoData.cover;
    if (coverData != null) {
      // The single cover URL fills all three cover URL slots; the fourth slot, which saveVideo
      // fills from getCoverBlurred, stays empty.
      model.setCover(new VideoModel.Cover(coverData.url, coverData.url, coverData.url, "", ""));
    }
    Things duration = videoData.duration;
    if (duration != null) {
      model.setDuration((Integer) duration.value);
    }
    Metro.Author author = mData.author;
    if (author != null) {
      VideoModel.Author videoAuthor = new VideoModel.Author();
      if (author.avatar != null) {
        videoAuthor.setIcon(author.avatar.url);
      }
      videoAuthor.setName(author.nick);
      videoAuthor.setDescription(author.description);
      videoAuthor.setIfPgc("pgc".equals(author.type));
      try {
        videoAuthor.setId(Long.parseLong(author.uid));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      model.setAuthor(videoAuthor);
    }
    Metro.Consumption consumptionData = mData.consumption;
    if (consumptionData != null) {
      VideoModel.Consumption consumption = new VideoModel.Consumption();
      // likeCount feeds the collection count, while collectionCount goes to realCollectionCount.
      consumption.setCollectionCount(consumptionData.likeCount);
      consumption.setShareCount(consumptionData.shareCount);
      consumption.setReplyCount(consumptionData.commentCount);
      consumption.setRealCollectionCount(consumptionData.collectionCount);
      model.setConsumption(consumption);
    }
    model.setResourceType("pgc_video".equals(mData.resourceType) ? "video" : mData.resourceType);
    VideoCacheHelper.cacheVideo(model, activity);
  }

  /**
   * Called after a delete or report request succeeds, with the util's metro.
   */
  public interface ShareListener {
    void onDeleteSuccess(Metro metro);

    void onReportSuccess(Metro metro);
  }
}
