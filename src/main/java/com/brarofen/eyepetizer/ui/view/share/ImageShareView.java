/*
 * Share panel for a bitmap, which setShareObject stores. The constructors chain to the
 * three-argument one, so the fixed ShareDetail marked as ItemType IMAGE always exists.
 * setupClickListeners wires each platform button to report a platform name to the optional
 * OnShareListener and then call the matching handler with that ShareDetail; the more button starts
 * the save path instead. Each share handler returns silently while no bitmap is set, and otherwise
 * hands the bitmap to ShareUtil. Saving checks the two storage permissions and requests them when
 * missing; once they are held or all are granted, it passes a new SaveImageTask to
 * ManagerUtils.removeFromExecutor.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.List;

public class ImageShareView extends ShareView {

    /**
     * Null until setShareObject runs. While it is null, the share handlers and both save paths do
     * nothing.
     */
    Bitmap bitmap;
    /**
     * Optional. Each button click reports its platform name to it before the share call.
     */
    private OnShareListener shareListener;
    /**
     * Built once in the constructor and reused for every click, so its item type stays IMAGE
     * whichever platform is chosen.
     */
    private ShareModel.ShareDetail shareDetail;

    public ImageShareView(Context context) {
        this(context, null);
    }

    public ImageShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shareDetail = new ShareModel.ShareDetail();
        shareDetail.setItemType(ShareModel.ShareDetail.ItemType.IMAGE.name());
    }

    @Override
    public String getShareId() {
        // Returns null, since nothing in this view identifies a content item, only the bitmap.
        // getShareSourceType does the same.
        return null;
    }

    @Override
    public ShareModel.ShareDetail.SourceType getShareSourceType() {
        return null;
    }

    @Override
    public void setupClickListeners() {
        if (weiboButton != null) {
            weiboButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The platform name is reported before the share call, so the listener also
                    // hears clicks that then do nothing because no bitmap is set.
                    if (shareListener != null) shareListener.onShare("WeiBo");
                    shareToSinaWeibo(shareDetail);
                }
            });
            weiboButton.setVisibility(VISIBLE);
        }
        if (wechatMomentButton != null) {
            wechatMomentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) shareListener.onShare("WECHAT_MOMENTS");
                    shareToWeiXinMoment(shareDetail);
                }
            });
            wechatMomentButton.setVisibility(VISIBLE);
        }
        if (wechatChatButton != null) {
            wechatChatButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) shareListener.onShare("WECHAT_FRIENDS");
                    shareToWeiXinChat(shareDetail);
                }
            });
            wechatChatButton.setVisibility(VISIBLE);
        }
        if (qzoneButton != null) {
            qzoneButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) shareListener.onShare("QZone");
                    shareToQZone(shareDetail);
                }
            });
            qzoneButton.setVisibility(VISIBLE);
        }
        if (qqButton != null) {
            qqButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) shareListener.onShare("QQ");
                    shareToQQ(shareDetail);
                }
            });
            qqButton.setVisibility(VISIBLE);
        }

        if (systemShareButton != null) {
            systemShareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) shareListener.onShare("SYSTEM_SHARE");
                    shareUseSystem(shareDetail);
                }
            });
            // The system-share listener is installed, but the button is hidden, so it cannot be
            // reached from this panel.
            systemShareButton.setVisibility(GONE);
        }

        if (moreButton != null) {
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) shareListener.onShare("DOWNLOAD");
                    // The more button starts the save path rather than a share, and the listener
                    // receives "DOWNLOAD".
                    saveImageWithPermission(null);
                }
            });
            moreButton.setVisibility(VISIBLE);
        }

        if (chatButton != null) {
            // Chat gets no listener and is hidden.
            chatButton.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131624780;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sets top icons on the six platform buttons. Chat gets none, which matches its hidden
        // state.
        weiboButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231416, 0, 0);
        wechatMomentButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231403, 0, 0);
        wechatChatButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231414, 0, 0);
        qqButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231405, 0, 0);
        qzoneButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231407, 0, 0);
        systemShareButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231377, 0, 0);
    }

    /**
     * Does nothing, so a copy-link request on this panel has no effect.
     */
    @Override
    public void shareCopyLink(ShareModel.ShareDetail shareDetail) {

    }

    @Override
    public void shareToQQ(ShareModel.ShareDetail shareDetail) {
        if (bitmap == null) return;
        ShareUtil.shareToQQWithLocalImage((Activity) getContext(), shareDetail, bitmap);
    }

    @Override
    public void shareToQZone(ShareModel.ShareDetail shareDetail) {
        if (bitmap == null) return;
        ShareUtil.shareToQZoneWithLocalImage((Activity) getContext(), shareDetail, bitmap);
    }

    @Override
    public void shareToWeiXinChat(ShareModel.ShareDetail shareDetail) {
        if (bitmap == null) return;
        // The second argument is passed as null, and the image goes in as the bitmap argument.
        ShareUtil.shareToWeiXinChat((Activity) getContext(), null, bitmap, shareDetail);
    }

    @Override
    public void shareToWeiXinMoment(ShareModel.ShareDetail shareDetail) {
        if (bitmap == null) return;
        ShareUtil.shareToWeiXinMoment((Activity) getContext(), null, bitmap, shareDetail);

    }

    public void setOnShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }

    @Override
    public void setShareObject(Object shareObject) {
        // The cast throws ClassCastException for anything that is not a Bitmap. A null value is
        // accepted and leaves every handler inactive.
        bitmap = (Bitmap) shareObject;
    }

    @Override
    public void shareToSinaWeibo(ShareModel.ShareDetail shareDetail) {
        if (bitmap == null) return;
        ShareUtil.shareToSinaWithLocalImage((Activity) getContext(), bitmap, shareDetail);
    }

    @Override
    public void shareUseSystem(ShareModel.ShareDetail shareDetail) {
        if (bitmap == null) return;
        ShareUtil.shareUseSystem((Activity) getContext(), shareDetail, bitmap);

    }

    public void saveImageWithPermission(ShareModel.ShareDetail shareDetail) {
        // Both storage permissions must already be held for an immediate save. With a null bitmap
        // nothing happens, not even the progress message.
        if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (this.bitmap != null) {
                CommonUtils.showError("保存中...");
                ManagerUtils.removeFromExecutor(new SaveImageTask(this));
            }
        } else {
            // The request needs a FragmentActivity context. If any permission is denied, the
            // callback does nothing, so there is no save and no message.
            PermissionXUtil requestPermissionUtil = new PermissionXUtil();
            requestPermissionUtil.fromActivity((FragmentActivity) getContext());
            requestPermissionUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissionUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {
                        // Goes through the static saveImage, which repeats the bitmap check at the
                        // moment the permissions are granted.
                        saveImage(ImageShareView.this, null);
                    }
                }
            });
        }
    }

    /**
     * Receives the names used in setupClickListeners, for example "QQ", "WECHAT_MOMENTS" or
     * "DOWNLOAD".
     */
    public interface OnShareListener {

        void onShare(String platformName);
    }

    /**
     * Same steps as the branch of saveImageWithPermission where permission is already held, but
     * with no permission check, so callers must make sure the permissions are held.
     */
    static void saveImage(ImageShareView imageShareView, ShareModel.ShareDetail shareDetail) {
        if (imageShareView.bitmap != null) {
            CommonUtils.showError("保存中...");
            ManagerUtils.removeFromExecutor(new SaveImageTask(imageShareView));
        }
    }
}
