/*
 * Bottom-sheet base dialog that fetches share options for one resource and routes a tapped option
 * to an action hook. initView builds a five-column grid backed by GlobalShareAdapter, and a tap
 * hides the sheet before calling dispatchShare. loadShareInfo takes the resource id and type from
 * the subclass, fetches the option list and fills shareItems, which is the list object the adapter
 * displays. If the response is empty or the request fails, it shows a retryable error view
 * instead. dispatchShare copies the option's data into a ShareDetail, then calls the matching
 * abstract method after tracking the click and letting the subclass adjust the detail.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.outline.helper.util.StringUtil;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizercard.widget.BottomSheetBaseDialog;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the resource id and type and implement one hook for each action; the dialog
 * itself performs none of the actions.
 */
public abstract class GlobalShareDialog extends BottomSheetBaseDialog {
    private CustomFontTextView titleView;

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    GlobalShareAdapter adapter;

    /**
     * This same list object is passed to the adapter, so loadShareInfo refills it in place rather
     * than replacing it.
     */
    protected List<ShareBean.ShareInfo> shareItems = new ArrayList<>();

    private GlobalShareDialog() {
    }

    /**
     * Opens the sheet with the R.style.ReplyDialog theme.
     */
    public GlobalShareDialog(Context context) {
        super(context, R.style.ReplyDialog);
    }

    /**
     * Appended to the request URL as the resource_id parameter.
     */
    protected abstract String getShareId();

    /**
     * Appended to the request URL as the resource_type parameter.
     */
    protected abstract String getShareType();

    private int lastPosition = -1;

    /**
     * Selects an action from shareInfo.type, and for type "share" also from data.platform. A type
     * or platform not listed here does nothing.
     */
    protected void dispatchShare(ShareBean.ShareInfo shareInfo) {
        com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail = new com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail();
        // When data is null, the detail keeps its defaults. The "share" branch then does nothing,
        // while the other types still run with that empty detail.
        if (shareInfo.data != null) {
            shareDetail.resourceId = shareInfo.data.resourceId;

            shareDetail.setSourceType(shareInfo.data.resourceType);
            shareDetail.setItemType(shareInfo.data.shareType);
            shareDetail.setSharePlatform(shareInfo.data.platform);
            shareDetail.setDescription(shareInfo.data.text);
            shareDetail.setImageUrl(shareInfo.data.imageUrl);
            shareDetail.setLink(shareInfo.data.link);
            shareDetail.setCallbackUrl(shareInfo.data.callback);
            shareDetail.setPath(shareInfo.data.path);
            shareDetail.setUserName(shareInfo.data.appId);
            shareDetail.setEnv(shareInfo.data.env);
            shareDetail.setUrlList(shareInfo.data.urlList);
            shareDetail.setUrl(shareInfo.data.url);
            shareDetail.setFilesize(shareInfo.data.filesize);
            shareDetail.setScale(shareInfo.data.scale);
            shareDetail.setCoverBlurred(shareInfo.data.coverBlurred);
            shareDetail.title = shareInfo.data.title;
            // Every detail built from data is marked with interface version "V2".
            shareDetail.shareInterfaceVersion = "V2";
        }

        if ("share".equals(shareInfo.type) && shareInfo.data != null) {
            if ("wechat_friends".equals(shareInfo.data.platform)) {
                trackClick(shareInfo);
                clearEmptyText(shareDetail);
                prepareShareDetail(shareDetail);
                shareToWechatFriends(shareDetail);
            } else if ("wechat_moments".equals(shareInfo.data.platform)) {
                trackClick(shareInfo);
                clearEmptyText(shareDetail);
                prepareShareDetail(shareDetail);
                shareToWechatMoments(shareDetail);
            } else if ("qq".equals(shareInfo.data.platform)) {
                // The client check comes before trackClick, so a tap that ends with the
                // not-installed toast records no click and does not reach the share hook.
                if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
                    StringUtil.showToast(R.string.share_error_qq_not_install);
                    return;
                }
                trackClick(shareInfo);
                clearEmptyText(shareDetail);
                prepareShareDetail(shareDetail);
                shareToQq(shareDetail);
            } else if ("qzone".equals(shareInfo.data.platform)) {
                if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
                    StringUtil.showToast(R.string.share_error_qq_not_install);
                    return;
                }
                trackClick(shareInfo);
                clearEmptyText(shareDetail);
                prepareShareDetail(shareDetail);
                shareToQzone(shareDetail);
            } else if ("weibo".equals(shareInfo.data.platform)) {
                // Weibo availability is judged by whether the com.sina.weibo package is installed.
                if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
                    StringUtil.showToast(R.string.share_error_weibo_not_install);
                    return;
                }
                trackClick(shareInfo);
                clearEmptyText(shareDetail);
                prepareShareDetail(shareDetail);
                shareToWeibo(shareDetail);
            }
        } else if ("download_image".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            downloadImage(shareDetail, lastPosition);
        } else if ("cache_video".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            cacheVideo(shareDetail);
        } else if ("download_video".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            downloadVideo(shareDetail);
        } else if ("video_poster".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            shareVideoPoster(shareDetail);
        } else if ("image_poster".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            sharePosterImage(shareDetail);
        } else if ("private_message".equals(shareInfo.type)) {
            // This is the only branch whose detail does not pass through prepareShareDetail before
            // its hook runs.
            trackClick(shareInfo);
            sendPrivateMessage(shareDetail);
        } else if ("delete_content".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            deleteContent(shareDetail);
        } else if ("report_content".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            reportContent(shareDetail);
        } else if ("copy_link".equals(shareInfo.type)) {
            trackClick(shareInfo);
            prepareShareDetail(shareDetail);
            copyLink(shareDetail);
        } else if ("more".equals(shareInfo.type)) {
            trackClick(shareInfo);
            clearEmptyText(shareDetail);
            prepareShareDetail(shareDetail);
            shareMore(shareDetail);
        }
    }

    /**
     * Subclass hook called after tracking and before the action method, letting it fill in or
     * override fields on the detail.
     */
    public abstract void prepareShareDetail(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void downloadImage(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail, int index);

    public abstract void shareToWechatFriends(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void shareToWechatMoments(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void shareToWeibo(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void cacheVideo(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void downloadVideo(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void shareToQq(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void shareToQzone(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void shareVideoPoster(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void sharePosterImage(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void deleteContent(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void sendPrivateMessage(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void shareMore(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void reportContent(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public abstract void copyLink(com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail shareDetail);

    public void setShareListener(GlobalShareUtil.ShareListener l) {
    }

    protected NetErrorView errorView;
    protected LoadingView loadingView;

    /**
     * Requires initView to have run, since layoutManager is created there. Grid cells keep the
     * adapter's fixed width of one fifth of the screen whatever the span count.
     */
    public void setColumnCount(int count) {
        layoutManager.setSpanCount(count);
    }

    /**
     * -1 marks that the error view has not been measured yet.
     */
    private int errorHeight = -1;

    /**
     * Runs only until the first measurement is taken. The work is posted so it runs after the
     * error view has been laid out and getHeight is non-zero. The loading view is then given the
     * same height as the error view.
     */
    protected void updateErrorHeight() {
        if (-1 == errorHeight) {
            errorView.post(new Runnable() {
                @Override
                public void run() {
                    errorHeight = errorView.getHeight();
                    int height = errorHeight;
                    ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
                    lp.height = errorHeight;
                    loadingView.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Hides the error view and starts the spinner before the request goes out. Both callbacks stop
     * the spinner again.
     */
    protected void loadShareInfo() {
        errorView.setVisibility(View.GONE);
        loadingView.setLoading(true);
        String resourceId = getShareId();
        String resourceType = getShareType();
        GetShareConfigCallback callback = new GetShareConfigCallback() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                loadingView.setLoading(false);
                errorView.setVisibility(View.GONE);
                // A null body or a null itemList is treated like a failure and shows the error
                // view. An empty list is accepted and shows an empty grid.
                if (shareBean != null && shareBean.itemList != null) {
                    // The list is cleared and refilled in place because the adapter already holds
                    // this same object.
                    shareItems.clear();
                    shareItems.addAll(shareBean.itemList);
                    adapter.setItems(shareItems);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    updateErrorHeight();
                }
            }

            @Override
            public void onFailed(String reason) {
                loadingView.setLoading(false);
                errorView.setVisibility(View.VISIBLE);
                updateErrorHeight();
            }
        };

        // For example, id "123" and type "video" produce TFEYE_BASE_URL +
        // "v1/content/item/get_item_share_info_v2?resource_id=123&resource_type=video".
        String url = new StringBuilder()
                .append(ApiManager.TFEYE_BASE_URL)
                .append("v1/content/item/get_item_share_info_v2?resource_id=")
                .append(resourceId)
                .append("&resource_type=")
                .append(resourceType)
                .toString();
        NetHelper netHelper = new NetHelper();
        netHelper.setUrl(url);
        netHelper.prepare();
        // ShareConfigRequest parses the response as ShareBean and reports the result through the
        // callback above.
        netHelper.execute(new ShareConfigRequest(ShareBean.class, callback));
    }

    protected void clearEmptyText(ShareModel.ShareDetail shareDetail) {
        if (!TextUtils.isEmpty(null)) {
            shareDetail.setTitle(null);
        }
        if (!TextUtils.isEmpty(null)) {
            shareDetail.setDescription(null);
        }
    }

    @Override
    protected int layout() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        titleView = (CustomFontTextView) view.findViewById(R.id.title);
        errorView = (NetErrorView) view.findViewById(R.id.error_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // Starts with five columns to match the adapter's fixed cell width; setColumnCount can
        // change this later.
        layoutManager = new GridLayoutManager(mContext, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GlobalShareAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GlobalShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShareBean.ShareInfo shareInfo) {
                // The sheet is hidden before the action runs, so any screen or toast the action
                // opens is not covered by the sheet.
                hide();
                dispatchShare(shareInfo);
            }
        });
        // Retry repeats the whole request, which hides the error view again and shows the spinner.
        errorView.setRetryClicker(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadShareInfo();
            }
        });
    }

    @Override
    public void isDismiss() {
        super.isDismiss();
        // Every dismissal is logged as a cancel-button click labelled "取消".
        ManagerUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL, "取消", null);
    }

    protected void trackClick(ShareBean.ShareInfo shareInfo) {
        // Any exception, including one caused by a null trackingData, is printed and swallowed so
        // a tracking failure never stops the share action that follows.
        try {
            TrackingManager.getInstance().track(mContext, shareInfo.trackingData.click);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // The items are reattached on every show so the grid reflects whatever shareItems holds at
        // that moment.
        adapter.setItems(shareItems);
    }
}
