/*
 * Builds the page list for common video feeds and adds special handling for one tag-list endpoint.
 * Keys that start with the tab child tag list path skip the base fetch and call the tag API
 * instead; every other key uses the inherited request path. Each response becomes exactly one
 * page, and addToPages rewrites it before storing it. On the first page it inserts configured feed
 * ads, and it then either posts a linkage event or strips linked video ads, depending on the state
 * of VideoLinkageController. onDataFetched then stamps each item with its page index and list
 * type.
 */
package com.brarofen.eyepetizer.display.datalist;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.newdatalist.ReplyMetroParseUtils;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.AutoPlayAdModel;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.request.ClassRequestSource;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import outline.code.helper.util.OutlineHelper;

public class CommonVideoDataList extends BaseDataList<CommonVideoListModel, CommonVideoListModel, Model> {
    /**
     * The request source is built from the list key and the model class that the response is
     * parsed into; the second constructor lets a caller supply that class.
     */
    public CommonVideoDataList(String dataListKey) {
        this.dataRequest = new ClassRequestSource<>(dataListKey, CommonVideoListModel.class);
    }

    public CommonVideoDataList(String dataListKey, Class clazz) {
        this.dataRequest = new ClassRequestSource<>(dataListKey, clazz);
    }

    /**
     * For the tab child tag list path, this reads tag_id and last_item_id from the key's query
     * string and requests that page. A null result or a null item list is reported as a loading
     * error. The result is converted with ReplyMetroParseUtils and appended through addToPages.
     */
    @Override
    protected void actFetchData(final String key) {
        if (!key.startsWith("/v1/content/tag/get_tab_child_tag_list")) {
            super.actFetchData(key);
            return;
        }
        HashMap<String, String> requestParams = (HashMap) ManagerUtils.parseQueryParams(key);
        final String strTag = requestParams.get("tag_id");
        ApiManager.getNewTagApi().tagGetTabChildTagList(strTag, requestParams.get("last_item_id")).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object response) {
                NewApiResult result = (NewApiResult) response;
                if (result.getResult() == null || ((CommonListResult) result.getResult()).getItemList() == null) {
                    CommonVideoDataList.this.notifyLoadingError(new IllegalArgumentException("response is null"));
                    return;
                }
                // When clearCache is set, old pages are dropped and listeners get a CLEAR with
                // LoadResult(0, -1) before the new page is added. Resetting the flag keeps later
                // pages from wiping the list again.
                if (CommonVideoDataList.this.clearCache) {
                    CommonVideoDataList.this.clearPages();
                    CommonVideoDataList.this.notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<>(0, -1));
                    CommonVideoDataList.this.clearCache = false;
                }
                CommonVideoDataList.this.addToPages(ReplyMetroParseUtils.toCommonVideoListModel(strTag, (CommonListResult) result.getResult()));
            }

            @Override
            public void onError(int code, String error) {
                CommonVideoDataList.this.notifyLoadingError(new VolleyError(error));
            }
        });
    }

    /**
     * This makes the same tag-list request as actFetchData but merges the result into existing
     * data, not appending it. It ignores clearCache.
     */
    @Override
    protected void actPartFetchData(final String key, final int pos) {
        if (!key.startsWith("/v1/content/tag/get_tab_child_tag_list")) {
            super.actPartFetchData(key, pos);
            return;
        }
        HashMap<String, String> requestParams = (HashMap) ManagerUtils.parseQueryParams(key);
        final String strTag = requestParams.get("tag_id");
        ApiManager.getNewTagApi().tagGetTabChildTagList(strTag, requestParams.get("last_item_id")).subscribe(new BaseSubscriber() {
            @Override
            public void onError(int code, String error) {
                CommonVideoDataList.this.notifyLoadingError(new VolleyError(error));
            }

            @Override
            public void onSuccess(Object response) {
                NewApiResult r = (NewApiResult) response;
                if (r.getResult() == null || ((CommonListResult) r.getResult()).getItemList() == null) {
                    CommonVideoDataList.this.notifyLoadingError(new IllegalArgumentException("response is null"));
                    return;
                }
                CommonVideoListModel recAndReplyModel = ReplyMetroParseUtils.toCommonVideoListModel(strTag, (CommonListResult) r.getResult());
                // The position goes into partRefreshPos before updateRangeToPage runs. The parsed
                // model then replaces a range instead of going through addToPages, so no ad
                // insertion or linkage handling happens here.
                CommonVideoDataList.this.partRefreshPos = pos;
                CommonVideoDataList.this.updateRangeToPage(recAndReplyModel);
            }
        });
    }

    /**
     * onDataFetched passes this type to every VideoModel and ReplyModel, so a subclass that
     * overrides it changes how all its items are tagged.
     */
    protected VideoListType getVideoListType() {
        return VideoListType.COMMON;
    }

    /**
     * With no cached responses, the list counts as finished. Otherwise it checks the nextPageUrl
     * of the response that OutlineHelper.getFromEnd picks from cacheResponses; TextUtils.isEmpty
     * treats both null and "" as no further page.
     */
    @Override
    public boolean isEndOfData() {
        if (CollectionUtils.isEmpty(this.cacheResponses)) {
            return true;
        }
        return TextUtils.isEmpty(OutlineHelper.getFromEnd(this.cacheResponses, 1).getNextPageUrl());
    }

    @Override
    protected void addToPages(CommonVideoListModel response) {
        // On the first page, insert the configured feed ads at their positions.
        if (ManagerUtils.isEmptyCollection(getItems()) && response != null && !ManagerUtils.isEmptyCollection(response.getItemList()) && response.isAdExist()) {
            ConfigsBean configsBean = ConfigsManager.getConfigs();
            if (configsBean != null) {
                List<VideoAdInfo> videoAdInfoList = configsBean.getAdVideoListBy(VideoAdInfo.VideoAdType.FEED);
                if (videoAdInfoList != null) {
                    AutoPlayAdModel autoPlayAdModel;
                    for (VideoAdInfo item : videoAdInfoList) {
                        if (item != null) {
                            autoPlayAdModel = new AutoPlayAdModel(item);
                            if (autoPlayAdModel.isTimeValid()) {
                                // Ads are inserted into the response's own item list, so each
                                // later ad in the loop sees the items that earlier ads added.
                                int position = item.getPosition();
                                List<FeedModel.Item> temp = response.getItemList();
                                // If the list is shorter than the ad's position, the ad is
                                // appended. For example, with 5 items and position 8, the ad goes
                                // at index 5.
                                if (temp.size() < position) {
                                    temp.add(new FeedModel.Item(TemplateType.AUTO_PLAY_AD.getApiTypeName(), autoPlayAdModel));
                                } else if (position > 0) {
                                    int i = 0;
                                    while (i < temp.size() && temp.get(i).getAdIndex() != position + 1) {
                                        i++;
                                    }
                                    if (i < temp.size()) {
                                        temp.add(i, new FeedModel.Item(TemplateType.AUTO_PLAY_AD.getApiTypeName(), autoPlayAdModel));
                                    } else {
                                        temp.add(new FeedModel.Item(TemplateType.AUTO_PLAY_AD.getApiTypeName(), autoPlayAdModel));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs after ad insertion, so the indices scanned here include the inserted ads.
        if (!(response == null || ManagerUtils.isEmptyCollection(response.getItemList()))) {
            int i2;
            // With VR active and no stack-slide linkage, only the first linked
            // AutoPlayVideoAdModel at an index above 3 triggers the event. For example, linked ads
            // at indices 2 and 6 post 6; a linked ad at index 0 to 3 never posts. getDetail() is
            // dereferenced without a null check.
            if (VideoLinkageController.isVrActive() && !VideoLinkageController.isHasStackSlideLinkage()) {
                i2 = 0;
                while (i2 < response.getItemList().size()) {
                    Model item2 = response.getItemList().get(i2).getData();
                    if ((item2 instanceof AutoPlayVideoAdModel) && ((AutoPlayVideoAdModel) item2).getDetail().isIfLinkage() && i2 > 3) {
                        Log.d("test", "addToPages() called with: response = [" + i2 + "]");
                        RxBus.getInstance().post(new RxEvent(153, Integer.valueOf(i2)));
                        break;
                    }
                    i2++;
                }
            } else if (VideoLinkageController.isHasStackSlideLinkage()) {
                Iterator<FeedModel.Item> iterator = response.getItemList().iterator();
                while (iterator.hasNext()) {
                    Model model = iterator.next().getData();
                    if (model != null && (model instanceof AutoPlayVideoAdModel) && ((AutoPlayVideoAdModel) model).getDetail().isIfLinkage()) {
                        iterator.remove();
                    }
                }
            }
        }
        // The base class stores the response as modified above.
        super.addToPages(response);
    }

    @Override
    protected boolean showErrorWhenListEmpty() {
        return false;
    }

    /**
     * A null or empty page yields null rather than an empty list. Otherwise each entry's data is
     * unwrapped in order.
     */
    @Override
    public List<Model> getItemListFromPage(CommonVideoListModel model) {
        if (model == null || CollectionUtils.isEmpty(model.getItemList())) {
            return null;
        }
        List<Model> items = new ArrayList();
        for (FeedModel.Item item : model.getItemList()) {
            items.add(item.getData());
        }
        return items;
    }

    /**
     * Every response maps to a single page; this list never has more than one element.
     */
    @Override
    public List<CommonVideoListModel> getPageListFromResponse(CommonVideoListModel response) {
        List<CommonVideoListModel> pages = new ArrayList();
        pages.add(response);
        return pages;
    }

    /**
     * Each item gets the page index it was fetched for. Video items also get the list type and the
     * request URL, and reply items get the list type as their function type.
     */
    @Override
    protected void onDataFetched(int pageIndex, CommonVideoListModel response, CommonVideoListModel page, List<Model> items) {
        if (!CollectionUtils.isEmpty(items)) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                Model item = items.get(i);
                item.setPageIndex(pageIndex);
                if (item instanceof VideoModel) {
                    ManagerUtils.setListHelper((VideoModel) item, getVideoListType(), this.dataRequest.getUrl());
                } else if (item instanceof ReplyModel) {
                    ((ReplyModel) item).setFunctionType(getVideoListType());
                }
            }
        }
    }
}
