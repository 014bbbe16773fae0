/*
 * Share panel for a category tag, built on the view-pager share base. setShareObject takes the
 * tag's content id, derives the share id and source type name from it, and asks AdCacheHelper for
 * share info, with a ShareDataListener bound to this view receiving the result. The source type
 * depends on pos, so setPos must be called before setShareObject for the request to use it. The
 * poster action logs a POSTERS click and opens PosterTagActivity only when setTagInfo has supplied
 * a category.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.CategoryVideoListModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.ui.activity.PosterTagActivity;

import common.logger.Logger;

public class CategoryShareView extends CommonShareViewWithViewPager {
    private long contentId;
    private int pos;
    private CategoryVideoListModel.CategoryInfo tagInfo;

    public CategoryShareView(Context context) {
        super(context);
    }

    public CategoryShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getShareId() {
        return String.valueOf(contentId);
    }

    @Override
    protected ShareModel.ShareDetail.SourceType getShareSourceType() {
        // A pos of 1 selects TAG_SQUARE. The default 0, or any other value, selects TAG.
        if (pos == 1) {
            return ShareModel.ShareDetail.SourceType.TAG_SQUARE();
        }
        return ShareModel.ShareDetail.SourceType.TAG();
    }

    @Override
    protected void onChatAction(View chatButton) {
        // contentId stays 0 until setShareObject runs, so before then a chat click opens nothing.
        if (contentId > 0) {
            FriendListActivity.start((Activity) getContext(), contentId + "", "tag");
        }
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void setShareObject(Object contentId) {
        // The argument is unboxed, so it must be a non-null Long.
        this.contentId = (Long) contentId;
        shareId = getShareId();
        // shareFrom is taken from the source type at this moment, so a later setPos does not
        // change it.
        shareFrom = getShareSourceType().name;
        AdCacheHelper.requestShareInfo(shareId, shareFrom, new ShareDataListener(this));
    }

    public void setTagInfo(CategoryVideoListModel.CategoryInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    @Override
    protected void saveImage(View container) {
        Logger.d("Robin", "sharePoster:" + tagInfo);
        // This local TagInfo shadows the field. It carries only the category id so the click log
        // can name the tag, and it has no id when no category was set.
        TagInfo tagInfo = new TagInfo();
        if (this.tagInfo != null) tagInfo.setId("" + this.tagInfo.getId());
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.SHARE, "POSTERS", null, tagInfo);
        if (this.tagInfo != null) PosterTagActivity.start(getContext(), this.tagInfo.getPosterModel());
    }
}
