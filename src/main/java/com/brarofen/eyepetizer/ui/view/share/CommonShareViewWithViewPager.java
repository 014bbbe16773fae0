/*
 * Abstract share panel on ShareViewNew. Like CommonShareView, it maps each platform hook to the
 * CommonShareUtil method that takes only the Activity and the ShareDetail. The hook names differ,
 * for example shareToQq, shareToWeixinFriends and copyLink, because they override the ShareViewNew
 * versions. CategoryShareView extends it and supplies the share id, source type and share object.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

public abstract class CommonShareViewWithViewPager extends ShareViewNew {

    public CommonShareViewWithViewPager(Context context) {
        super(context);
    }

    public CommonShareViewWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShareViewWithViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void copyLink(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
    }

    @Override
    protected int getLayoutId() {
        return 2131624829;
    }

    /**
     * Only delegates to ShareViewNew. It sets no icons and changes no visibility, unlike
     * CommonShareView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Every hook casts getContext() to Activity, so this view needs an Activity context.
     */
    @Override
    protected void shareToQq(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToQQ((Activity) getContext(), shareDetail);
    }

    @Override
    protected void shareToQzone(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToQQZone((Activity) getContext(), shareDetail);
    }

    @Override
    protected void shareToSystem(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
    }

    @Override
    protected void shareToWeibo(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToSinaWeibo((Activity) getContext(), shareDetail);
    }

    /**
     * Friends maps to the WeChat chat share and moments to the WeChat moment share.
     */
    @Override
    protected void shareToWeixinFriends(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToWeiXinChat((Activity) getContext(), shareDetail);
    }

    @Override
    protected void shareToWeixinMoments(ShareModel.ShareDetail shareDetail) {
        CommonShareUtil.shareToWeiXinMoment((Activity) getContext(), shareDetail);
    }
}
