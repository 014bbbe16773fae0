/*
 * Abstract share panel whose platform handlers pass only the ShareDetail to the matching
 * CommonShareUtil method, with getContext() cast to Activity, so no content model is involved.
 * onFinishInflate gives the platform buttons their top icons, forces the QZone button visible and
 * hides the in-app chat button. Because the class is abstract, a concrete subclass must provide
 * the rest of the ShareView behaviour, such as the share object.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

public abstract class CommonShareView extends ShareView {

    public CommonShareView(Context context) {
        super(context);
    }

    public CommonShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void shareCopyLink(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
    }

    @Override
    public int getLayoutId() {
        // Returns a different value from the one CardVideoShareView and ImageShareView return.
        return 2131624782;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These are the same icon values the other ShareView panels use. The chat button gets none
        // here because it is hidden just below.
        weiboButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231416, 0, 0);
        wechatMomentButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231403, 0, 0);
        wechatChatButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231414, 0, 0);
        qqButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231405, 0, 0);
        qzoneButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231407, 0, 0);
        systemShareButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231377, 0, 0);
        // QZone is forced visible and chat is hidden, so this panel offers no friend-list chat
        // entry unless a subclass changes that after this call.
        if (qzoneButton != null) {
            qzoneButton.setVisibility(VISIBLE);
        }

        if (chatButton != null) {
            chatButton.setVisibility(GONE);
        }

    }

    @Override
    public void shareToQQ(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToQQ((Activity) getContext(), shareDetail);
    }

    @Override
    public void shareToQZone(ShareModel.ShareDetail shareDetail) {
        // The QZone handler maps to the util method named shareToQQZone.
        CommonShareUtil.shareToQQZone((Activity) getContext(), shareDetail);
    }

    @Override
    public void shareToWeiXinChat(ShareModel.ShareDetail shareDetail) {
        // The WeChat handlers pass only the context and ShareDetail. The VideoShareUtil versions
        // used by CardVideoShareView also take the model and an extra argument.
        CommonShareUtil.shareToWeiXinChat((Activity) getContext(), shareDetail);
    }

    @Override
    public void shareToWeiXinMoment(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToWeiXinMoment((Activity) getContext(), shareDetail);
    }

    @Override
    public void shareToSinaWeibo(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToSinaWeibo((Activity) getContext(), shareDetail);
    }

    @Override
    public void shareUseSystem(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
    }
}
