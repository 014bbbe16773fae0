/*
 * Share dialog for one Metro. It supplies the share id and type from the metro's data and routes
 * the action callbacks to a GlobalShareUtil built for the same metro. Delete runs as an API
 * request on the io scheduler, with the result delivered on the main thread to DeleteSubscriber,
 * which reads the listener stored in the util. prepareShareDetail does nothing.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.content.Context;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizercard.model.Metro;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MetroShareDialog extends GlobalShareDialog {
  private Metro metro;
  private GlobalShareUtil util;

  /**
   * A null metro is accepted as is; getShareId and getShareType then return null.
   */
  public MetroShareDialog(Context context, Metro metro) {
    super(context);
    this.metro = metro;
    this.util = new GlobalShareUtil(context, metro);
    loadShareInfo();
  }

  @Override protected String getShareId() {
    return (metro != null && metro.metroData != null) ? metro.metroData.resourceId : null;
  }

  @Override protected String getShareType() {
    return (metro != null && metro.metroData != null) ? metro.metroData.resourceType : null;
  }

  /**
   * The listener is kept only in the util, where DeleteSubscriber and ReportSubscriber read it
   * when a request succeeds.
   */
  @Override public void setShareListener(GlobalShareUtil.ShareListener shareListener) {
    this.util.setShareListener(shareListener);
  }

  @Override public void copyLink(ShareModel.ShareDetail shareDetail) {
    util.copyLink(shareDetail);
  }

  /**
   * Reads the detail's resourceId and source type name without a null check, so detail must be
   * non-null.
   */
  @Override public void deleteContent(ShareModel.ShareDetail detail) {
    ApiManager.getGlobalShareApi().deleteItem(detail.resourceId, detail.getSourceType().name)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DeleteSubscriber(util));
  }

  @Override public void downloadImage(ShareModel.ShareDetail detail, int index) {
    util.openUrl(detail, index);
  }

  /**
   * downloadVideo goes to util.cacheVideo, while the cacheVideo action below goes to
   * util.playVideo.
   */
  @Override public void downloadVideo(ShareModel.ShareDetail detail) {
    util.cacheVideo(detail);
  }

  @Override public void reportContent(ShareModel.ShareDetail shareDetail) {
    util.showReportDialog(shareDetail);
  }

  @Override public void sendPrivateMessage(ShareModel.ShareDetail shareDetail) {
    util.openFriendList(shareDetail);
  }

  @Override public void sharePosterImage(ShareModel.ShareDetail shareDetail) {
    util.openPoster(shareDetail);
  }

  @Override public void shareToQq(ShareModel.ShareDetail shareDetail) {
    util.shareToQQ(shareDetail);
  }

  @Override public void shareToQzone(ShareModel.ShareDetail shareDetail) {
    util.shareToQZone(shareDetail);
  }

  @Override public void shareVideoPoster(ShareModel.ShareDetail shareDetail) {
    util.saveVideo(shareDetail);
  }

  @Override public void shareToWechatFriends(ShareModel.ShareDetail shareDetail) {
    util.shareToWeiXinChat(shareDetail);
  }

  @Override public void shareToWechatMoments(ShareModel.ShareDetail shareDetail) {
    util.shareToWeiXinMoment(shareDetail);
  }

  @Override public void shareToWeibo(ShareModel.ShareDetail shareDetail) {
    util.shareToSinaWeibo(shareDetail);
  }

  @Override public void shareMore(ShareModel.ShareDetail shareDetail) {
    util.shareUseSystem(shareDetail);
  }

  @Override public void cacheVideo(ShareModel.ShareDetail shareDetail) {
    util.playVideo(shareDetail);
  }

  @Override public void prepareShareDetail(ShareModel.ShareDetail shareDetail) {

  }

}
