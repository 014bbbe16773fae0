/*
 * Base for share panels. The constructor inflates the subclass's layout, finds the platform,
 * copy-link, chat and cancel views, any of which may be missing, and wires a click handler to each
 * one found. Share data arrives as a ShareModel from AdCacheHelper.requestShareInfo, keyed by the
 * shareId and sourceTypeName fields that a subclass sets before calling loadShareModel.
 * ShareModelCallback stores the model and enables the buttons whose platform detail is present.
 * Until then a platform click requests the data instead of sharing; afterwards a click logs the
 * share, tells the listener, applies any text from setShareText and calls the subclass's
 * per-platform share method.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.common.util.StringUtil;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.util.CommonUtils;

public abstract class ShareView extends LinearLayout {

  protected TextView weiboButton;
  protected TextView wechatMomentButton;
  protected TextView wechatChatButton;
  protected TextView qqButton;
  protected TextView qzoneButton;

  protected TextView systemShareButton;
  protected TextView copyLinkButton;
  protected TextView chatButton;
  protected TextView moreButton;

  protected TextView cancelText;
  protected View cancelView;

  /**
   * Optional. When set, it is told about each share click and takes over dismissing the panel.
   */
  private ShareViewListener listener;
  /**
   * Read only when the share model arrives, so setForceWebPage must be called before then to
   * affect the WeChat details.
   */
  private boolean forceWebPage;
  /**
   * Null until ShareModelCallback receives a non-null model. Each platform click except chat
   * checks it to decide between loading and sharing.
   */
  ShareModel shareModel;
  /**
   * Key and source type name sent with the share info request. Subclasses assign them before
   * loadShareModel runs or a button click triggers a request.
   */
  protected String shareId;
  protected String sourceTypeName;

  /**
   * Overrides for the detail's title and description, applied on each share click when non-empty.
   */
  private String shareTitle;
  private String shareDescription;

  public ShareView(Context context) {
    this(context, null);
  }

  public ShareView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getLayoutId() runs here, inside the base constructor, before any subclass field is
    // initialized. Overrides must therefore return a value that needs no subclass state.
    LinearLayout.inflate(getContext(), getLayoutId(), this);
    weiboButton = (TextView) findViewById(R.id.weibo);
    wechatMomentButton = (TextView) findViewById(R.id.wechat_moments);
    wechatChatButton = (TextView) findViewById(R.id.wechat_friends);
    qqButton = (TextView) findViewById(R.id.qq);
    qzoneButton = (TextView) findViewById(R.id.qzone);
    systemShareButton = (TextView) findViewById(R.id.system_share);
    copyLinkButton = (TextView) findViewById(R.id.copy_link);
    chatButton = (TextView) findViewById(R.id.chat);
    moreButton = (TextView) findViewById(R.id.more);
    cancelText = (TextView) findViewById(R.id.cancel_text);
    cancelView = findViewById(R.id.cancel);
    setupClickListeners();
  }

  // Requests the share data when a button is clicked before it has been loaded.
  static void loadShareData(ShareView shareView, View clickedView) {
    // The request is keyed by the current shareId and sourceTypeName fields, and
    // ShareClickLoadCallback receives both the panel and the clicked view.
    StringUtil.newStringBuilder("请求分享数据 SourceType ")
        .append(shareView.getShareSourceType()).toString();
    String itemType = "ItemType " + shareView.getShareItemType();
    shareView.getShareId();
    shareView.getShareFrom();
    AdCacheHelper.requestShareInfo(shareView.shareId, shareView.sourceTypeName,
        new ShareClickLoadCallback(shareView, clickedView));
  }

  protected void setupClickListeners() {
    if (weiboButton != null) {
      weiboButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The installed-client check comes before the model check, so without the Weibo app only
          // a toast is shown and no share request is made.
          if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(),
              "com.sina.weibo")) {
            CommonUtils.showToast("未安装微博客户端");
            return;
          }
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            // The click is logged and the listener notified even when the model has no detail for
            // this platform; in that case only the share itself is skipped.
            logShareClick("WeiBo");
            if (listener != null) {
              listener.onShared();
            }
            if (shareModel.getWeibo() != null) {
              // The overrides are written into the detail just before the subclass share method
              // reads it.
              applyShareText(shareModel.getWeibo());
              shareToSinaWeibo(shareModel.getWeibo());
            }
          }
        }
      });
    }

    if (wechatMomentButton != null) {
      wechatMomentButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            logShareClick("WECHAT_MOMENTS");
            if (listener != null) {
              listener.onShared();
            }
            if (shareModel.getWeixinMoment() != null) {
              applyShareText(shareModel.getWeixinMoment());
              shareToWeiXinMoment(shareModel.getWeixinMoment());
            }
          }
        }
      });
    }

    if (wechatChatButton != null) {
      wechatChatButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            ShareDetail shareDetail = shareModel.getWeixinChat();
            logShareClick("WECHAT_FRIENDS");
            if (listener != null) {
              listener.onShared();
            }
            if (shareModel.getWeixinChat() != null) {
              applyShareText(shareModel.getWeixinChat());
              shareToWeiXinChat(shareModel.getWeixinChat());
            }
          }
        }
      });
    }

    if (qzoneButton != null) {
      qzoneButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // QZone shares with the QQ detail, the same one the QQ button uses, and also requires a
          // usable QQ client first.
          if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
            StringUtil.showToast(R.string.qq_version_old);
            return;
          }
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            logShareClick("QZone");
            if (listener != null) {
              listener.onShared();
            }
            if (shareModel.getQq() != null) {
              applyShareText(shareModel.getQq());
              shareToQZone(shareModel.getQq());
            }
          }
        }
      });
    }

    if (qqButton != null) {
      qqButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

          if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
            StringUtil.showToast(R.string.qq_version_old);
            return;
          }
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            logShareClick("QQ");
            if (listener != null) {
              listener.onShared();
            }
            if (shareModel.getQq() != null) {
              applyShareText(shareModel.getQq());
              shareToQQ(shareModel.getQq());
            }
          }
        }
      });
    }

    if (systemShareButton != null) {
      systemShareButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            logShareClick("SYSTEM_SHARE");
            if (listener != null) {
              listener.onShared();
            }
            if (shareModel.getOthers() != null) {
              applyShareText(shareModel.getOthers());
              shareUseSystem(shareModel.getOthers());
            }
          }
        }
      });
    }

    if (copyLinkButton != null) {
      copyLinkButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (shareModel == null) {
            loadShareData(ShareView.this, v);
          } else {
            logShareClick("COPY_LINK");
            if (listener != null) {
              listener.onShared();
            }
            // Copy link uses the others detail without applyShareText, so title and description
            // overrides are not written into it here.
            if (shareModel.getOthers() != null) {
              shareCopyLink(shareModel.getOthers());
            }
          }
        }
      });
    }

    if (chatButton != null) {
      chatButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Chat needs no share model: it logs the click and calls shareChat with null, which does
          // nothing unless a subclass overrides it.
          logShareClick("CHAT");
          shareChat(null);
        }
      });
    }


    // Wired only when both views exist, since the logged label is read from cancelText.
    if (cancelView != null && cancelText != null) {
      cancelView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
              SensorsLogConst.ClickAction.CANCEL,
              cancelText.getText().toString(), null);
          dismiss();
        }
      });
    }
  }

  /**
   * Without a listener the panel removes itself from its parent, so it must be attached to a
   * ViewGroup at that point.
   */
  public void dismiss() {
    if (listener != null) {
      listener.onDismissed();
    } else {
      ((ViewGroup) getParent()).removeView(this);
    }
  }

  public ShareDetail.ItemType getShareItemType() {
    return ShareDetail.ItemType.WEB_PAGE;
  }

  /**
   * Starts the share info request with the shareId and sourceTypeName fields and sends the result
   * to ShareModelCallback, so subclasses must set both fields before calling this.
   */
  protected void loadShareModel() {
    getShareSourceType().name();
    String itemType = "ItemType " + getShareItemType();
    getShareId();
    getShareFrom();
    AdCacheHelper
        .requestShareInfo(shareId, sourceTypeName, new ShareModelCallback());
  }

  /**
   * Null or empty override values leave the server's title or description in place, and a null
   * detail is ignored.
   */
  protected void applyShareText(ShareDetail shareDetail) {
    if (shareDetail != null) {
      if (!TextUtils.isEmpty(shareTitle)) {
        shareDetail.setTitle(shareTitle);
      }
      if (!TextUtils.isEmpty(shareDescription)) {
        shareDetail.setDescription(shareDescription);
      }
    }
  }

  protected String getShareFrom() {
    return "";
  }

  /**
   * Platform buttons call this only once the model is loaded (chat aside), so clicks that only
   * trigger a load are not logged.
   */
  protected void logShareClick(String shareWay) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.SHARE, shareWay, null);

  }

  public void setShareText(String shareTitle, String shareDescription) {
    this.shareTitle = shareTitle;
    this.shareDescription = shareDescription;
  }

  public interface ShareViewListener {

    void onShared();

    void onDismissed();
  }

  /**
   * Handles the share info response for loadShareModel. A null model is ignored and a failure does
   * nothing, so shareModel stays null and the next platform click requests the data again through
   * loadShareData.
   */
  private class ShareModelCallback implements ShareCallback {

    @Override
    public void onShareLoaded(ShareModel shareModel) {
      if (shareModel == null) {
        return;
      }
      ShareView.this.shareModel = shareModel;
      if (ShareView.this.shareModel.getWeixinMoment() != null) {
        setViewEnabled(wechatMomentButton, true);
        // With forceWebPage set, the WeChat moment and chat details returned by the model are
        // given the WEB_PAGE item type.
        if (forceWebPage) {
          shareModel.getWeixinMoment().setItemType(ShareDetail.ItemType.WEB_PAGE.name());
        }
      }
      if (ShareView.this.shareModel.getWeixinChat() != null) {
        setViewEnabled(wechatChatButton, true);
        if (forceWebPage) {
          shareModel.getWeixinChat().setItemType(ShareDetail.ItemType.WEB_PAGE.name());
        }
      }
      if (ShareView.this.shareModel.getWeibo() != null) {
        setViewEnabled(weiboButton, true);
      }
      // One QQ detail enables both QQ and QZone, and the others detail enables system share, copy
      // link and chat.
      if (ShareView.this.shareModel.getQq() != null) {
        setViewEnabled(qqButton, true);
        setViewEnabled(qzoneButton, true);

      }
      if (ShareView.this.shareModel.getOthers() != null) {
        setViewEnabled(systemShareButton, true);
        setViewEnabled(copyLinkButton, true);
        setViewEnabled(chatButton, true);
      }
    }

    @Override
    public void onFailed(String message) {

    }
  }

  /**
   * Accepts null so it can be called with buttons the layout does not contain.
   */
  protected void setViewEnabled(View view, boolean enable) {
    if (view == null) {
      return;
    }
    view.setEnabled(enable);
  }

  protected void setViewVisibility(View view, int visibility) {
    if (view == null) {
      return;
    }
    view.setVisibility(visibility);
  }

  public abstract String getShareId();

  public abstract ShareDetail.SourceType getShareSourceType();

  public abstract void shareCopyLink(ShareDetail shareDetail);

  public void shareChat(ShareDetail shareDetail) {

  }

  public abstract void shareToQQ(ShareDetail shareDetail);

  public abstract void shareToQZone(ShareDetail shareDetail);

  public abstract void shareToWeiXinChat(ShareDetail shareDetail);

  public abstract void shareToWeiXinMoment(ShareDetail shareDetail);

  /**
   * Receives subclass-specific share input; RecommendShareView expects the link String here.
   */
  public abstract void setShareObject(Object shareObjects);

  public abstract void shareToSinaWeibo(ShareDetail shareDetail);

  public abstract void shareUseSystem(ShareDetail shareDetail);

  public abstract int getLayoutId();

  public void setForceWebPage(boolean forceWebPage) {
    this.forceWebPage = forceWebPage;
  }

  public void setShareViewListener(ShareViewListener listener) {
    this.listener = listener;
  }
}
