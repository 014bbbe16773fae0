/*
 * Abstract share panel built on ShareView that holds one ShareInfo and runs every share action
 * through one template. Each final share method calls the prepareShare hook, returns if shareInfo
 * is still null, and then hands off to an abstract per-target method that subclasses implement.
 * setShareObject is the entry point. It stores the ShareInfo, narrows the visible target buttons
 * to shareInfo.sharePlatform when that list is present, copies the resource id and type into the
 * inherited shareId and sourceTypeName, and calls loadShareModel. The source type and click
 * logging are also derived from the stored ShareInfo.
 */
package com.brarofen.eyepetizer.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.ItemType;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;
import com.brarofen.eyepetizer.ui.view.share.ShareView;
import com.brarofen.eyepetizercard.model.ShareInfo;

public abstract class ShareCardView extends ShareView {

  /**
   * Set only by setShareObject. A later call with a non-ShareInfo object keeps the previous value.
   */
  public ShareInfo shareInfo;
  /**
   * Copied from shareInfo.itemId and returned by getShareId. It is separate from the inherited
   * shareId, which setShareObject fills from getResourceId instead.
   */
  public String shareId2;

  public ShareCardView(Context context) {
    super(context);
  }

  public ShareCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public String getShareFrom() {
    return super.getShareFrom();
  }

  @Override
  public String getShareId() {
    return shareId2;
  }

  @Override
  public ItemType getShareItemType() {
    return super.getShareItemType();
  }

  @Override
  public SourceType getShareSourceType() {
    // Requires shareInfo to be set. Example: itemType "video" gives VIDEO(), any other non-empty
    // value "x" gives new SourceType("x"), and null or "" falls through to UGC_VIDEO().
    if ("video".equals(shareInfo.itemType)) {
      return SourceType.VIDEO();
    } else if (!TextUtils.isEmpty(shareInfo.itemType)) {
      return new SourceType(shareInfo.itemType);
    }
    return SourceType.UGC_VIDEO();
  }

  @Override
  public void logShareClick(String shareTo) {
    // Logs a button click with the share action, the chosen target string and the current
    // ShareInfo as the model. The fourth argument is passed as null.
    ManagerUtils.logClickWithModel(
        SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.SHARE,
        shareTo,
        null,
        shareInfo
    );
  }

  @Override
  public final void shareCopyLink(ShareDetail shareDetail) {
      // Subclasses may use prepareShare to ready shareInfo. The null check comes after it, so a
      // hook that sets shareInfo still lets the share proceed.
      prepareShare();
      if (shareInfo == null){
        return;
      }
      copyLink(shareDetail);
  }

  @Override
  public final void shareChat(ShareDetail shareDetail) {
      prepareShare();
      if (shareInfo == null) {
          return;
      }
      // The chat target takes no ShareDetail. Subclasses open their friend list from shareInfo
      // alone.
      shareToFriendList();
  }

  public abstract void doShareUseSystem(ShareDetail shareDetail);

  public abstract void doShareToWeiXinChat(ShareDetail shareDetail);

  public abstract void doShareToWeiXinMoment(ShareDetail shareDetail);

  public abstract void doShareToSinaWeibo(ShareDetail shareDetail);

  /**
   * Empty by default. ShareVideo overrides it, and it runs before the null check in every final
   * share method.
   */
  public void prepareShare(){

  }

  public abstract void shareToFriendList();

  public abstract void copyLink(ShareDetail shareDetail);

  public abstract void doShareToQQ(ShareDetail shareDetail);

  public abstract void shareToQQZone(ShareDetail shareDetail);

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // Top icons for each share target
    weiboButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231416, 0, 0);
    // Only the top drawable is set. A 0 in the other positions means no drawable there, so icons
    // sit above the button text.
    wechatMomentButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231403, 0, 0);
    wechatChatButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231414, 0, 0);
    qqButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231405, 0, 0);
    qzoneButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231407, 0, 0);
    systemShareButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231377, 0, 0);
    chatButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231396, 0, 0);

  }

  @Override
  public final void shareToQQ(ShareModel.ShareDetail shareDetail) {
    prepareShare();
    if (shareInfo == null) {
      return;
    }
    doShareToQQ(shareDetail);
  }

  @Override
  public final void shareToQZone(ShareModel.ShareDetail shareDetail) {
    prepareShare();
    if (shareInfo == null) {
      return;
    }
    shareToQQZone(shareDetail);
  }

  @Override
  public final void shareToWeiXinChat(ShareModel.ShareDetail shareDetail) {
    prepareShare();
    if (shareInfo == null) {
      return;
    }
    doShareToWeiXinChat(shareDetail);
  }

  @Override
  public final void shareToWeiXinMoment(ShareModel.ShareDetail shareDetail) {
    prepareShare();
    if (shareInfo == null) {
      return;
    }
    doShareToWeiXinMoment(shareDetail);
  }

  @Override
  public void setShareObject(Object object) {
    // Only a ShareInfo replaces the stored one. Any other object leaves shareInfo and shareId2 as
    // they were.
    if (object instanceof ShareInfo) {
      shareInfo = (ShareInfo) object;
      shareId2 = shareInfo.itemId;
    }

    // When sharePlatform is null, button visibility is left as the layout had it. Otherwise every
    // listed target button, including copy link, is hidden first and then only the named ones are
    // shown again.
    if (shareInfo != null && shareInfo.sharePlatform != null) {
      setViewVisibility(wechatMomentButton, View.GONE);
      setViewVisibility(wechatChatButton, View.GONE);
      setViewVisibility(weiboButton, View.GONE);
      setViewVisibility(qqButton, View.GONE);
      setViewVisibility(qzoneButton, View.GONE);
      setViewVisibility(systemShareButton, View.GONE);
      setViewVisibility(copyLinkButton, View.GONE);

      // Matching ignores case, and unknown strings are skipped. Example: ["qq", "OTHERS"] shows
      // qqButton, qzoneButton and systemShareButton and leaves the rest hidden. No listed name
      // re-shows copyLinkButton, and chatButton is never touched here.
      for (String platform : shareInfo.sharePlatform) {
        if ("QQ".equalsIgnoreCase(platform)) {
          setViewVisibility(qqButton, View.VISIBLE);
          setViewVisibility(qzoneButton, View.VISIBLE);
        } else if ("WEIBO".equalsIgnoreCase(platform)) {
          setViewVisibility(weiboButton, View.VISIBLE);
        } else if ("OTHERS".equalsIgnoreCase(platform)) {
          setViewVisibility(systemShareButton, View.VISIBLE);
        }else if ("WECHAT_MOMENTS".equalsIgnoreCase(platform)){
          setViewVisibility(wechatMomentButton, View.VISIBLE);
        }else if ("WECHAT_FRIENDS".equalsIgnoreCase(platform)){
          setViewVisibility(wechatChatButton, View.VISIBLE);
        }
      }
    }

    // shareInfo is dereferenced here without a check, so callers must have passed a ShareInfo at
    // least once before. The resource id and type feed the inherited fields before loadShareModel
    // runs.
    shareId = shareInfo.getResourceId();
    sourceTypeName = shareInfo.getResourceType();
    loadShareModel();
  }

  @Override
  public final void shareToSinaWeibo(ShareModel.ShareDetail shareDetail) {
    prepareShare();
    if (shareInfo == null) {
      return;
    }
    doShareToSinaWeibo(shareDetail);
  }

  @Override
  public final void shareUseSystem(ShareModel.ShareDetail shareDetail) {
    prepareShare();
    if (shareInfo == null) {
      return;
    }
    doShareUseSystem(shareDetail);
  }
}
