/*
 * Pages a video detail feed that shows related-recommendation cards first and comment replies
 * after them, loading each page from the new detail API and wrapping it as a CommonVideoListModel.
 * doFetch chooses the API call by the URL's path prefix, builds the page and its next-page URL,
 * and passes it to addToPages. addToPages flattens the page into items, tags each item with its
 * page and item index, appends them to cacheItems and reports an ADD to listeners. pageEndIndex
 * and endIndex record the last row of the first page added, and resetAndLoadMore and
 * rebuildSections cut or splice the list at that row. When clearCache is set, a response first
 * clears all pages and calls resetState, so the next page added sets the boundary again.
 */
package com.brarofen.eyepetizer.display.newdatalist;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.NewDetailApiBuilder;
import com.brarofen.eyepetizer.api.result.CommonListCompactResult;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizer.data.api.FeedJsonParser;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.PagedDataList;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.HotReplyScrollModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.brarofen.eyepetizer.request.ClassRequestSource;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Paged list whose cacheItems, cacheResponses and cachePages come from PagedDataList; every change
 * to cacheItems is reported through notifyLoadingSuccess with an operation, a start row and a
 * count.
 */
public class NewVideoRecAndReplyDataList extends PagedDataList {

    /**
     * Read from the resource_id query parameter in changeLatestUrl and sent with every API call;
     * it is null when the URL has no such parameter.
     */
    private String resourceId;
    private String resourceType;
    private String latestUrl;
    /**
     * Set when resetAndLoadMore starts a comment load; consumeRefreshFlag reports it once.
     */
    private boolean needsRefresh;

    private List<Model> dividerModels = new ArrayList<>();

    /**
     * Row in cacheItems of the last item of the first page added after construction or resetState;
     * a first page of 8 items gives 7.
     */
    private int pageEndIndex;

    /**
     * Counts VIDEO_SMALL_CARD video models seen by getItemListFromPage; resetState sets it back to
     * 0.
     */
    private int smallCardCount = 0;

    private boolean firstPage = true;

    /**
     * True until addToPages handles its first page; that page then sets pageEndIndex and endIndex.
     */
    private boolean firstAddPending = true;
    /**
     * Last row of the leading section: resetAndLoadMore keeps rows 0..endIndex, and
     * rebuildSections moves it past the rows it inserts.
     */
    private int endIndex = 0;

    public NewVideoRecAndReplyDataList(String url) {
        // dataRequest is still null here, so changeLatestUrl creates the request source rather
        // than only updating its URL.
        changeLatestUrl(url);
    }

    /**
     * Called from the fetch callbacks after a clear, so the next addToPages treats its page as the
     * first one and sets the boundary again; endIndex is not reset here but is overwritten on that
     * first add.
     */
    static void resetState(NewVideoRecAndReplyDataList list) {
        list.pageEndIndex = 0;
        list.firstAddPending = true;
        list.firstPage = true;
        list.smallCardCount = 0;
    }

    public String getLatestUrl() {
        return latestUrl;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * getEndIndex under the name the newer detail page reads it by: the row the replies start
     * after.
     */
    public int getReplyPosition() {
        return getEndIndex();
    }

    /**
     * consumeRefreshFlag under the name the newer detail page asks it by.
     */
    public boolean shouldScrollToReply() {
        return consumeRefreshFlag();
    }

    /**
     * rebuildSections under the name the newer detail page calls it by, when "show more" is
     * tapped.
     */
    public void refreshReplies() {
        rebuildSections();
    }

    @Override
    protected void addToPages(LinkedPage res) {
        // Every page here is a CommonVideoListModel; a page of any other type throws
        // ClassCastException.
        addToPages((CommonVideoListModel) res);
    }

    /**
     * Returns true at most once for each resetAndLoadMore that started a load, clearing the flag
     * as it does.
     */
    public boolean consumeRefreshFlag() {
        if (needsRefresh) {
            needsRefresh = false;
            return true;
        }
        return false;
    }

    /**
     * Gives every item its page index. Video models get a list helper tied to the current request
     * URL, and reply models get the VIDEO_REC_AND_REPLAY function type. A null or empty list does
     * nothing, and each element must be a Model.
     */
    protected void bindItems(int pageIndex, List items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Model item = (Model) items.get(i);
            item.setPageIndex(pageIndex);
            if (item instanceof VideoModel) {
                VideoModel video = (VideoModel) item;
                ManagerUtils.setListHelper(video, VideoListType.VIDEO_REC_AND_REPLAY, dataRequest.getUrl());
            } else if (item instanceof ReplyModel) {
                ReplyModel reply = (ReplyModel) item;
                reply.setFunctionType(VideoListType.VIDEO_REC_AND_REPLAY);
            }
        }

    }

    @Override
    protected boolean showErrorWhenListEmpty() {
        return false;
    }

    /**
     * Keeps only the leading section and the first cached response, then points that response's
     * next page at the first comment page and loads it. With 20 rows and endIndex 7, listeners get
     * REMOVE_RANGE from 8 for 12 rows, and rows 0..7 remain.
     */
    public void resetAndLoadMore() {
        if (TextUtils.isEmpty(latestUrl)) {
            return;
        }
        //只留一个最可用的page
        while (cacheResponses.size() > 1) {
            // Removes from the tail until a single response remains.
            cacheResponses.remove(cacheResponses.get(cacheResponses.size() - 1));
        }
        while (cachePages.size() > 1) {
            cachePages.remove(cachePages.get(cachePages.size() - 1));
        }

        if (cacheItems.size() > 0) {
            //删除endIndex之后的数据
            notifyLoadingSuccess(DataLoadListener.Op.REMOVE_RANGE, new DataLoadListener.LoadResult<Model>(endIndex + 1,
                    cacheItems.size() - endIndex - 1, cacheItems.subList(endIndex + 1, cacheItems.size())));
            cacheItems.subList(endIndex + 1, cacheItems.size()).clear();
        }
        int cacheSize = cacheItems.size();

        // With clearCache off, the comment response is appended after the kept rows instead of
        // clearing them.
        clearCache = false;
        {
            // Empty last-item id and sort type; if the built URL carries no sort_type value,
            // doFetch falls back to "hot".
            String url = NewDetailApiBuilder.buildCmsCommentList(resourceId, resourceType, "", "");
            //重设loadmoreUrl
            if (cacheResponses.size() > 0) {
                ((CommonVideoListModel) cacheResponses.get(0)).setNextPageUrl(url);
                doLoadMore();
                needsRefresh = true;
            }
        }
    }

    public void changeLatestUrl(String latestUrl) {
        Log.i("cxtest", ("changeLatestUrl: " + latestUrl));
        this.latestUrl = latestUrl;
        // The request source is created once and reused, so later calls only change its URL.
        if (dataRequest == null) {
            dataRequest = new ClassRequestSource<>(latestUrl, CommonVideoListModel.class);
        } else {
            dataRequest.setUrl(latestUrl);
        }

        // Query parameters are parsed again from each new URL, so resourceId and resourceType
        // always follow the latest URL.
        HashMap<String, String> params = (HashMap<String, String>) ManagerUtils.parseQueryParams(latestUrl);
        resourceId = params.get("resource_id");
        resourceType = params.get("resource_type");
    }

    @Override
    protected void onDataFetched(int pageIndex, LinkedPage req, Object res, List items) {
        CommonVideoListModel request = (CommonVideoListModel) req;
        CommonVideoListModel response = (CommonVideoListModel) res;

        // Only binds the page's items; indexes and dividers are handled in addToPages.
        bindItems(pageIndex, items);
    }

    protected void addToPages(CommonVideoListModel newPage) {
        // All cacheItems changes here happen under its lock. totalCount is taken before appending,
        // so the ADD starts at the old size: with 10 rows and 5 new items plus an end model, the
        // ADD covers rows 10 to 15.
        synchronized (cacheItems) {
            int totalCount = cacheItems.size();

            cacheResponses.add(newPage);

            List<CommonVideoListModel> newPages = new ArrayList<>();
            newPages.add(newPage);
            // Index that the new page will have in cachePages, used as the page index of its
            // items.
            int pageIndexInItems = cachePages.size();
            cachePages.addAll(newPages);

            List<Model> fixedItems = new ArrayList<>();
            int pageCount = newPages.size();
            for (int i = 0; i < pageCount; i++) {
                CommonVideoListModel page = newPages.get(i);

                // The page's items go through addSectionDividerInItems along with the rows already
                // shown.
                List<Model> items = addSectionDividerInItems(getItemListFromPage(page), getItems());

                // the first added page marks where the leading section ends
                if (firstAddPending) {
                    if (items != null) {
                        // A null item list leaves pageEndIndex unchanged, which is 0 right after
                        // resetState.
                        pageEndIndex = items.size() - 1;
                    }
                    firstAddPending = false;
                    endIndex = pageEndIndex;
                }
                if (!CollectionUtils.isEmpty(items)) {
                    int itemSize = items.size();
                    for (int j = 0; j < itemSize; j++) {
                        Model item = items.get(j);
                        item.setPageIndex(pageIndexInItems + i);
                        // The item index counts from 0 within this page, not across the whole
                        // list.
                        item.setItemIndex(j);
                    }

                    bindItems(pageIndexInItems + i, items);
                    fixedItems.addAll(items);
                }
            }

            //如果是最后一页，把最后的那个help text模块加上
            if (isEndOfData() && (!CollectionUtils.isEmpty(fixedItems) || !CollectionUtils.isEmpty(cacheItems))) {
                List<Model> list = new ArrayList<>();
                //最后一个模块元素为model为eof，并且附加了分隔符信息
                Model model = getEndOfListModel();
                // If getEndOfListModel returns null, nothing is appended.
                if (model != null) {
                    list.add(model);
                    fixedItems.addAll(fixedItems.size(), addSectionDividerInItems(list, fixedItems));
                }
            }

            int addSize = fixedItems.size();
            // Rows are appended before notifying, so listeners see cacheItems already grown.
            cacheItems.addAll(fixedItems);
            DataLoadListener.LoadResult<Model> result = new DataLoadListener.LoadResult<>(totalCount, addSize, fixedItems);
            notifyLoadingSuccess(DataLoadListener.Op.ADD, result);

        }
    }

    /**
     * Returns null for a null page or an empty item list. Entries with null data and hot-reply
     * scroll models are skipped. Both branches add the data; small video cards are also counted.
     */
    public List<Model> getItemListFromPage(CommonVideoListModel page) {
        if (page == null || CollectionUtils.isEmpty(page.getItemList())) {
            return null;
        }
        List<Model> list = new ArrayList<>();
        for (FeedModel.Item item : page.getItemList()) {
            if (item == null || item.getData() == null) {
                continue;
            }
            if (item.getData() instanceof HotReplyScrollModel) {
                continue;
            }
            if (item.getData() instanceof VideoModel &&
                    TemplateType.VIDEO_SMALL_CARD.getApiTypeName().equals(item.getData().getLogType())) {
                ++smallCardCount;
                list.add(item.getData());
            } else {
                list.add(item.getData());
            }
        }
        return list;
    }

    @Override
    public List getItemListFromPage(Object page) {
        return getItemListFromPage((CommonVideoListModel) page);
    }

    @Override
    public List getPageListFromResponse(LinkedPage res) {
        // Each response is one page, so the list always has a single element.
        CommonVideoListModel response = (CommonVideoListModel) res;
        List<CommonVideoListModel> list = new ArrayList<>();
        list.add(response);
        return list;
    }

    @Override
    public boolean isEndOfData() {
        if (CollectionUtils.isEmpty(cacheResponses)) {
            return true;
        }
        CommonVideoListModel CommonVideoListModel =
                (CommonVideoListModel) cacheResponses.get(cacheResponses.size() - 1);
        return TextUtils.isEmpty(CommonVideoListModel.getNextPageUrl());
    }

    /**
     * Removes the row at pageEndIndex, then inserts the divider-wrapped dividerModels at
     * pageEndIndex - 1. With pageEndIndex 7 and 3 rows returned, row 7 is removed, 3 rows go in at
     * 6, and endIndex becomes 9. pageEndIndex must be at least 1 and below the row count, or
     * subList throws IndexOutOfBoundsException.
     */
    public void rebuildSections() {
        synchronized (cacheItems) {
            // remove the item at pageEndIndex
            notifyLoadingSuccess(DataLoadListener.Op.REMOVE, new DataLoadListener.LoadResult<Model>(pageEndIndex, 1,
                    cacheItems.subList(pageEndIndex, pageEndIndex + 1)));
            cacheItems.subList(pageEndIndex, pageEndIndex + 1).clear();
            List<Model> fixedItems = new ArrayList<>();

            // A view of rows 0..pageEndIndex-2; it is read only before the insertion below changes
            // cacheItems.
            List<Model> oldItems = cacheItems.subList(0, pageEndIndex - 1);
            List<Model> itemsWithTitle = addSectionDividerInItems(dividerModels, oldItems);
            endIndex = pageEndIndex - 1 + itemsWithTitle.size();

            if (!CollectionUtils.isEmpty(itemsWithTitle)) {
                int size = itemsWithTitle.size();
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < size; i++) {
                    Model item = itemsWithTitle.get(i);
                    // Item indexes continue after the rows before the insertion point, so the
                    // first inserted row gets pageEndIndex - 1.
                    item.setItemIndex(oldItems.size() + i);
                }

                // The inserted rows are bound as page 0.
                bindItems(0, itemsWithTitle);
                fixedItems.addAll(itemsWithTitle);
            }

            int addSize = fixedItems.size();
            cacheItems.addAll(pageEndIndex - 1, fixedItems);

            DataLoadListener.LoadResult<Model> result = new DataLoadListener.LoadResult<>(pageEndIndex - 1, addSize, fixedItems);
            notifyLoadingSuccess(DataLoadListener.Op.ADD, result);
        }
    }

    @Override
    protected void doFetch(String url) {
        Log.i("cxtest", ("detail comming:" + url));
        // last_item_id may be absent, which passes null as the cursor to the API.
        HashMap<String, String> params = (HashMap<String, String>) ManagerUtils.parseQueryParams(url);
        String lastItemId = params.get("last_item_id");

        // Only the prefixes below are handled; a URL matching none of them starts no request.
        if (url.startsWith("v1/content/item/get_related_recommend")) {
            Observable observable = ApiManager.getNewDetailApi().getRelatedRecommend(resourceId, resourceType, lastItemId);
            observable.subscribe(new BaseSubscriber() {
                @Override
                public void onError(int code, String errorString) {
                    notifyLoadingError(new VolleyError());
                }

                @Override
                public void onSuccess(Object o) {
                    NewApiResult result = (NewApiResult) o;
                    String id = resourceId;
                    String type = resourceType;
                    CommonListCompactResult response1 = (CommonListCompactResult) result.getResult();
                    CommonVideoListModel metro = new CommonVideoListModel();

                    FeedModel.ItemList list = new FeedModel.ItemList();
                    // Ad items are parsed first so they come before the video cards; a parse
                    // failure is logged and the video cards are still added.
                    try {
                        String ads = response1.getAdItemList().toString();
                        JsonParser parser = new JsonParser();
                        JsonArray array = parser.parse(ads).getAsJsonArray();
                        FeedJsonParser.parseItems(array, list, false);
                    } catch (Exception e) {
                        Log.w("VideoMetroParseUtils", e);
                    }

                    ArrayList<Metro.MetroData> items = (ArrayList<Metro.MetroData>) response1.getItemList();
                    for (Metro.MetroData data : items) {
                        // Each entry becomes a video model typed as DETAIL_VIDEO_CARD, which
                        // bindItems later gives a list helper.
                        Model model = data.covertVideoModel();
                        model.setModelTypeName(TemplateType.DETAIL_VIDEO_CARD.getApiTypeName());
                        Model objData = model;
                        FeedModel.Item item = new FeedModel.Item(TemplateType.DETAIL_VIDEO_CARD.getApiTypeName(), objData);
                        list.add(item);
                    }
                    metro.setItemList(list);
                    metro.setCount(list.size());
                    // A next page exists only when the server returns a last item id.
                    if (!TextUtils.isEmpty(response1.getLastItemId())) {
                        String url = NewDetailApiBuilder.buildRelatedRecommend(id, type, response1.getLastItemId());
                        metro.setNextPageUrl(url);
                    }

                    // Teens mode removes the next page, so isEndOfData is true after this page.
                    if (TeensModeUtils.teensModeEnabled) {
                        metro.setNextPageUrl(null);
                    }
                    {
                        // On a refresh, listeners get CLEAR with start 0 and count -1. A non-empty
                        // page resets the boundary state, is added and immediately loads the next
                        // page; an empty page is added without a reset.
                        if (clearCache) {
                            clearPages();
                            notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<Model>(0, -1));
                            clearCache = false;
                            if (!TextUtils.isEmpty(response1.getLastItemId()) && !TeensModeUtils.teensModeEnabled) {
                                metro.setNextPageUrl(NewDetailApiBuilder.buildRelatedRecommend(resourceId, resourceType, response1.getLastItemId() + ""));
                            } else {
                                metro.setNextPageUrl(null);
                            }
                            if (metro.getCount() > 0) {
                                resetState(NewVideoRecAndReplyDataList.this);
                                addToPages(metro);
                                doLoadMore();
                            } else {
                                addToPages(metro);
                                Logger.log("Robin", "uuu:isEnd2");
                            }
                        } else {
                            addToPages(metro);
                        }
                    }

                }
            });
        } else if (url.startsWith("v1/item/comment/get_cms_comment_list")) {
            // An empty or missing sort_type becomes "hot"; finalSortType is copied into the
            // next-page URL so later pages keep the same order.
            String sortType = params.get("sort_type");
            sortType = TextUtils.isEmpty(sortType) ? "hot" : sortType;
            final String finalSortType = sortType;
            ApiManager.getNewDetailApi().getCmsCommentList(resourceId, resourceType, lastItemId, sortType)
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onError(int code, String errorString) {
                            notifyLoadingError(new VolleyError());
                        }

                        @Override
                        public void onSuccess(Object o) {
                            CommonVideoListModel model = ReplyMetroParseUtils.parseReplies("v1/item/comment/get_cms_comment_list",
                                    (CommonListResult) ((NewApiResult) o).getResult(),
                                    resourceId, resourceType, lastItemId);

                            // With no last item id the next-page URL is null, so isEndOfData
                            // reports the end after this page.
                            if (!TextUtils.isEmpty(model.getLastItemId())) {
                                String url = NewDetailApiBuilder.buildCmsCommentList(resourceId,
                                        resourceType, model.getLastItemId() + "", finalSortType);
                                model.setNextPageUrl(url);
                            } else {
                                model.setNextPageUrl(null);
                            }

                            if (clearCache) {
                                clearPages();
                                notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<Model>(0, -1));
                                clearCache = false;
                                if (model.getCount() > 0) {
                                    resetState(NewVideoRecAndReplyDataList.this);
                                    addToPages(model);
                                    doLoadMore();
                                } else {
                                    addToPages(model);
                                    Logger.log("Robin", "uuu:isEnd2");
                                }
                            } else {
                                addToPages(model);
                            }
                        }
                    });

        } else if (url.startsWith("v1/content/baobab/get_hot_comment_list")
                || url.startsWith("v1/content/baobab/get_comment_list")) {
            // The hot and full comment lists share the same flow; the next-page URL keeps the
            // endpoint the current page came from.
            final boolean hot = url.startsWith("v1/content/baobab/get_hot_comment_list");
            final String apiName = hot ? "v1/content/baobab/get_hot_comment_list" : "v1/content/baobab/get_comment_list";
            Observable<NewApiResult<CommonListResult<CommentBean.ItemListBean>>> o = hot ?
                    ApiManager.getNewDetailApi().getHotCommentList(resourceId, resourceType, lastItemId) :
                    ApiManager.getNewDetailApi().getCommentList(resourceId, resourceType, lastItemId);
            o.subscribe(new BaseSubscriber<NewApiResult<CommonListResult<CommentBean.ItemListBean>>>() {
                @Override
                public void onError(int code, String errorString) {
                    notifyLoadingError(new VolleyError());
                }

                @Override
                public void onSuccess(NewApiResult<CommonListResult<CommentBean.ItemListBean>> result) {
                    // apiName tells parseReplies which endpoint the result came from.
                    CommonVideoListModel model = ReplyMetroParseUtils.parseReplies(apiName, result.getResult(),
                            resourceId, resourceType, lastItemId);
                    if (!TextUtils.isEmpty(model.getLastItemId())) {
                        String commentList = NewDetailApiBuilder.buildCommentList(resourceId,
                                resourceType, model.getLastItemId());
                        String nextUrl = hot ? NewDetailApiBuilder.buildHotCommentList(resourceId,
                                resourceType, model.getLastItemId()) : commentList;
                        model.setNextPageUrl(nextUrl);
                    } else {
                        model.setNextPageUrl(null);
                    }

                    if (clearCache) {
                        clearPages();
                        notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<Model>(0, -1));
                        clearCache = false;
                        if (model.getCount() > 0) {
                            resetState(NewVideoRecAndReplyDataList.this);
                            addToPages(model);
                            doLoadMore();
                        } else {
                            addToPages(model);
                            Logger.log("Robin", "uuu:isEnd2");
                        }
                    } else {
                        addToPages(model);
                    }
                }
            });
        } else if (url.startsWith("v1/content/baobab/get_conversation_list")) {
            Log.i("cxtest", url);
            // comment_id is URL-decoded before being sent as the only request parameter.
            final String commentId = Uri.decode(params.get("comment_id"));
            ApiManager.getNewDetailApi().getConversationList(new HashMap<String, String>() {{
                put("comment_id", commentId);
            }}).subscribe(new BaseSubscriber() {
                @Override
                public void onError(int code, String errorString) {
                    notifyLoadingError(new VolleyError());
                }

                @Override
                public void onSuccess(Object o) {
                    // No next-page URL is set here; the model keeps whatever parseReplies
                    // returned.
                    CommonVideoListModel model = ReplyMetroParseUtils.parseReplies("v1/content/baobab/get_conversation_list",
                            (CommonListResult) ((NewApiResult) o).getResult(),
                            resourceId, resourceType, lastItemId);
                    if (clearCache) {
                        clearPages();
                        notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<Model>(0, -1));
                        clearCache = false;
                        if (model.getCount() > 0) {
                            resetState(NewVideoRecAndReplyDataList.this);
                            addToPages(model);
                            doLoadMore();
                        } else {
                            addToPages(model);
                            Logger.log("Robin", "uuu:isEnd2");
                        }
                    } else {
                        addToPages(model);
                    }
                }
            });
        }
    }
}
