/*
 * Share panel for one video. setShareObject stores the VideoModel, copies its resource id and type
 * into the inherited shareId and sourceTypeName fields, and then calls loadShareModel. Each
 * platform handler returns early when no model is set, records the share through
 * recordShareConsumption, and passes the Activity context, the model and the ShareDetail to
 * VideoShareUtil. The in-app chat handler opens FriendListActivity instead. Every handler casts
 * getContext() to Activity, so the view has to be inflated in an Activity context.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;

public class CardVideoShareView extends ShareView {

    /**
     * Set only by setShareObject. Every share handler does nothing while it is null.
     */
    private VideoModel videoModel;

    public CardVideoShareView(Context context) {
        super(context);
    }

    public CardVideoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardVideoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Reports the share to the server and bumps the local share count.
    private void recordShareConsumption(VideoModel videoModel) {
        if (videoModel == null) return;
        ConsumptionPost consumptionPost = new ConsumptionPost(videoModel.getModelId(),
                ConsumptionPost.Name.SHARE, ConsumptionPost.Action.INCREASE);
        consumptionPost.execute(null, null);
        // Only the in-memory count on the model's Consumption object is raised, and only when that
        // object exists. This runs before the platform call, so the count goes up whether or not
        // the share then completes.
        VideoModel.Consumption consumption = videoModel.getConsumption();
        if (consumption != null) {
            consumption.setShareCount(consumption.getShareCount() + 1);
        }
    }

    @Override
    public String getShareId() {
        // Uses the model id, which is also the id sent in the consumption report. Before
        // setShareObject has run it returns an empty string, not null.
        return videoModel == null ? "" : String.valueOf(videoModel.getModelId());
    }

    @Override
    public void shareChat(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        // Unlike getShareId, the friend list receives getId() turned into a string, together with
        // the resource type.
        FriendListActivity.start((Activity) getContext(), videoModel.getId() + "", videoModel.getResourceType());
    }

    @Override
    public int getLayoutId() {
        return 2131624780;
    }

    @Override
    public ShareModel.ShareDetail.SourceType getShareSourceType() {
        // Exactly "video" maps to VIDEO, and any other resource type maps to UGC_VIDEO. videoModel
        // is not null-checked here, so setShareObject must have run first.
        return videoModel.getResourceType().equals("video") ? ShareModel.ShareDetail.SourceType.VIDEO() : ShareModel.ShareDetail.SourceType.UGC_VIDEO();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each button gets only a top compound drawable, since left, right and bottom are 0. The
        // button fields are used right after super.onFinishInflate, so they have to be bound by
        // then. Unlike CommonShareView, the chat button here gets an icon as well.
        weiboButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231416, 0, 0);
        wechatMomentButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231403, 0, 0);
        wechatChatButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231414, 0, 0);
        qqButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231405, 0, 0);
        qzoneButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231407, 0, 0);
        systemShareButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231377, 0, 0);
        chatButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231396, 0, 0);
    }

    @Override
    public void shareCopyLink(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        // Copy-link and system share pass only the ShareDetail, without the model.
        VideoShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
    }

    @Override
    public void shareToQQ(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        VideoShareUtil.shareToQQ((Activity) getContext(), videoModel, shareDetail);
    }

    @Override
    public void shareToQZone(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        VideoShareUtil.shareToQQZone((Activity) getContext(), videoModel, shareDetail);
    }

    @Override
    public void shareToWeiXinChat(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        VideoShareUtil.shareToWeiXinChat((Activity) getContext(), videoModel, shareDetail, null);
    }

    @Override
    public void shareToWeiXinMoment(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        VideoShareUtil.shareToWeiXinMoment((Activity) getContext(), videoModel, shareDetail, null);
    }

    @Override
    public void setShareObject(Object shareObject) {
        // The cast throws ClassCastException for anything that is not a VideoModel. shareId comes
        // from getResourceId, which is a separate getter from the getModelId value that getShareId
        // returns. loadShareModel runs last, so it sees both inherited fields already set.
        videoModel = (VideoModel) shareObject;
        shareId = videoModel.getResourceId();
        sourceTypeName = videoModel.getResourceType();
        loadShareModel();
    }

    @Override
    public void shareToSinaWeibo(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        VideoShareUtil.shareToSinaWeibo((Activity) getContext(), videoModel, shareDetail);
    }

    @Override
    public void shareUseSystem(ShareModel.ShareDetail shareDetail) {
        if (videoModel == null) return;
        recordShareConsumption(videoModel);
        VideoShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
    }

    @Override
    public void logShareClick(String shareName) {
        // Logs the click against the current videoModel, with the platform name as the element
        // detail.
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.SHARE, shareName, null, videoModel);
    }
}
