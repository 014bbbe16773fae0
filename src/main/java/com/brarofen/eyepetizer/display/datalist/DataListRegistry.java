/*
 * Keeps one process-wide cache of DataList instances, chosen by the ordinal of the VideoListType.
 * Some ordinals map to a single shared instance that ignores the key, and others to a map with one
 * list per key. Ordinals not listed fall back to a TypedVideoList held per type and key.
 * clearDataList mirrors the same grouping and drops a cached list only when it has no listeners.
 * Both methods synchronize on the class, so lookup, creation and removal cannot interleave.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.newdatalist.NewVideoRecAndReplyDataList;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.HashMap;

public class DataListRegistry {
    /**
     * The concrete subclass each of these fields holds is chosen in getDataList and does not
     * always match the field's name.
     */
    private static DataList homeDataList;
    private static DataList discoveryDataList;
    private static DataList followDataList;
    private static DataList hotDataList;
    private static DataList topicDataList;
    private static DataList tabDataList;
    private static DataList rankedDataList;
    private static DataList rankDataList;
    private static DataList recommendDataList;
    private static DataList singleVideoDataList;
    private static DataList searchDataList;
    private static HashMap<String, DataList> replyDataListsByKey = new HashMap();
    private static HashMap<String, DataList> categoryDataListsByKey = new HashMap();
    private static HashMap<String, DataList> configDataListsByKey = new HashMap();
    private static HashMap<String, DataList> followedDataListsByKey = new HashMap();
    private static HashMap<String, DataList> topicDataListsByKey = new HashMap();
    private static HashMap<String, DataList> feedDataListsByKey = new HashMap();
    private static HashMap<String, DataList> channelDataListsByKey = new HashMap();
    private static HashMap<String, DataList> videoDataListsByKey = new HashMap();
    private static HashMap<String, DataList> categoryVideoDataListsByKey = new HashMap();
    private static HashMap<String, DataList> rankDataListsByKey = new HashMap();
    private static HashMap<String, DataList> commentDataListsByKey = new HashMap();
    private static HashMap<String, DataList> tagDataListsByKey = new HashMap();
    /**
     * This holds one key-to-list map per type for ordinals that have no case of their own; each
     * inner map is created on first use.
     */
    private static HashMap<VideoListType, HashMap<String, DataList>> typedDataListsByType = new HashMap();
    private static HashMap<String, DataList> featureDataListsByKey = new HashMap();

    static {
        new HashMap<>();
    }

    /**
     * A requested list is built the first time and cached, so repeated calls with the same type
     * and key return the same instance until clearDataList drops it.
     */
    public static synchronized DataList getDataList(VideoListType type, String key) {
        DataList dataList;
        // Cases are VideoListType ordinals.
        switch (type.ordinal()) {
            case 0:
                if (homeDataList == null) {
                    homeDataList = new HomeDataList();
                }
                dataList = homeDataList;
                break;
            case 1:
                if (discoveryDataList == null) {
                    discoveryDataList = new DiscoveryDataList();
                }
                dataList = discoveryDataList;
                break;
            case 2:
                if (followDataList == null) {
                    followDataList = new DiscoveryList();
                }
                dataList = followDataList;
                break;
            case 3:
                // The key is used only when the list is first created; later calls with a
                // different key get the same instance.
                if (tabDataList == null) {
                    tabDataList = new TabDataList(key);
                }
                dataList = tabDataList;
                break;
            case 4:
                if (topicDataList == null) {
                    topicDataList = new FavoritesList();
                }
                dataList = topicDataList;
                break;
            case 5:
                if (rankedDataList == null) {
                    rankedDataList = new OldFavoritesDataList();
                }
                dataList = rankedDataList;
                break;
            case 7:
                if (rankDataList == null) {
                    rankDataList = new FollowList();
                }
                dataList = rankDataList;
                break;
            case 8:
                if (recommendDataList == null) {
                    recommendDataList = new MessageBoxList();
                }
                dataList = recommendDataList;
                break;
            case 9:
                if (singleVideoDataList == null) {
                    singleVideoDataList = new SingleVideoDataList();
                }
                dataList = singleVideoDataList;
                break;
            case 10:
                dataList = commentDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new LocalVideoList();
                    commentDataListsByKey.put(key, dataList);
                }
                break;
            case 11:
                dataList = channelDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new RankDataList(key);
                    channelDataListsByKey.put(key, dataList);
                }
                break;
            case 12:
                dataList = categoryDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new CommonVideoDataList(key);
                    categoryDataListsByKey.put(key, dataList);
                }
                break;
            case 13:
            // Ordinals 13 and 29 share feedDataListsByKey, so the same key under either type
            // returns the same list.
            case 29:
                dataList = feedDataListsByKey.get(key);
                if (dataList == null) {
                    // A reply list on a /replies/ address pages through replyList.
                    dataList = key.contains("/replies/") ? new VideoReplyDataList(key) : new NewVideoRecAndReplyDataList(key);
                    feedDataListsByKey.put(key, dataList);
                }
                break;
            case 15:
                dataList = videoDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new CachedList2(key);
                    videoDataListsByKey.put(key, dataList);
                }
                break;
            case 16:
                if (searchDataList == null) {
                    searchDataList = new CachedList();
                }
                dataList = searchDataList;
                break;
            case 17:
                dataList = categoryVideoDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new CategoryVideoListDataList(key);
                    categoryVideoDataListsByKey.put(key, dataList);
                }
                break;
            case 18:
                dataList = rankDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new FeedIssueList(key);
                    rankDataListsByKey.put(key, dataList);
                }
                break;
            case 19:
                if (hotDataList == null) {
                    hotDataList = new HotDataList();
                }
                dataList = hotDataList;
                break;
            case 24:
                dataList = tagDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new LightTopicList(key);
                    tagDataListsByKey.put(key, dataList);
                }
                break;
            case 26:
                dataList = followedDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new FriendContactList(key);
                    followedDataListsByKey.put(key, dataList);
                }
                break;
            case 27:
                // Lookup and storage use the normalized key, but the constructor gets the raw key,
                // and the URL is reset to the raw key on every call. Two keys that normalize alike
                // therefore share one list, which fetches from the most recently requested key.
                dataList = configDataListsByKey.get(ManagerUtils.normalizeKey(key));
                if (dataList == null) {
                    dataList = new ConfigDataList(key);
                    configDataListsByKey.put(ManagerUtils.normalizeKey(key), dataList);
                }
                ((ConfigDataList) dataList).dataRequest.setUrl(key);
                break;
            case 28:
                dataList = topicDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new TopicBannerDataList(key);
                    topicDataListsByKey.put(key, dataList);
                }
                break;
            case 30:
                dataList = featureDataListsByKey.get(key);
                if (dataList == null) {
                    dataList = new SearchList(key);
                    featureDataListsByKey.put(key, dataList);
                }
                break;
            // This covers ordinals 6, 14, 20 to 23, 25 and any above 30.
            default:
                HashMap<String, DataList> dataLists = typedDataListsByType.get(type);
                if (dataLists == null) {
                    dataLists = new HashMap();
                    typedDataListsByType.put(type, dataLists);
                }
                dataList = dataLists.get(key);
                if (dataList == null) {
                    dataList = new TypedVideoList(type, key);
                    dataLists.put(key, dataList);
                }
                break;
        }
        return dataList;
    }

    /**
     * Clearing runs clear() on the cached list and then drops it, so the next getDataList builds a
     * fresh instance. If the list still has listeners, nothing happens at all, including no
     * clear().
     */
    public static synchronized void clearDataList(VideoListType type, String key) {
        HashMap<String, DataList> dataLists;
        DataList dataList;
        // Cases are VideoListType ordinals.
        switch (type.ordinal()) {
            case 0:
                if (homeDataList != null && homeDataList.canClear()) {
                    homeDataList.clear();
                    homeDataList = null;
                }
                break;
            case 1:
                if (discoveryDataList != null && discoveryDataList.canClear()) {
                    discoveryDataList.clear();
                    discoveryDataList = null;
                }
                break;
            case 2:
                if (followDataList != null && followDataList.canClear()) {
                    followDataList.clear();
                    followDataList = null;
                }
                break;
            case 3:
                if (tabDataList != null && tabDataList.canClear()) {
                    tabDataList.clear();
                    tabDataList = null;
                }
                break;
            case 4:
                if (topicDataList != null && topicDataList.canClear()) {
                    topicDataList.clear();
                    topicDataList = null;
                }
                break;
            case 5:
                if (rankedDataList != null && rankedDataList.canClear()) {
                    rankedDataList.clear();
                    rankedDataList = null;
                }
                break;
            case 7:
                if (rankDataList != null && rankDataList.canClear()) {
                    rankDataList.clear();
                    rankDataList = null;
                }
                break;
            case 8:
                if (recommendDataList != null && recommendDataList.canClear()) {
                    recommendDataList.clear();
                    recommendDataList = null;
                }
                break;
            case 9:
                if (singleVideoDataList != null && singleVideoDataList.canClear()) {
                    singleVideoDataList.clear();
                    singleVideoDataList = null;
                }
                break;
            case 10:
                dataList = commentDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    commentDataListsByKey.remove(key);
                }
                break;
            case 11:
                dataList = channelDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    channelDataListsByKey.remove(key);
                }
                break;
            case 12:
                dataList = categoryDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    categoryDataListsByKey.remove(key);
                }
                break;
            // Ordinals 13 and 29 each have their own case here, but both remove from
            // feedDataListsByKey, so clearing either type removes the list that both share.
            case 13:
                dataList = feedDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    feedDataListsByKey.remove(key);
                }
                break;
            case 15:
                dataList = videoDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    videoDataListsByKey.remove(key);
                }
                break;
            case 16:
                if (searchDataList != null && searchDataList.canClear()) {
                    searchDataList.clear();
                    searchDataList = null;
                }
                break;
            case 17:
                dataList = categoryVideoDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    categoryVideoDataListsByKey.remove(key);
                }
                break;
            case 18:
                dataList = rankDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    rankDataListsByKey.remove(key);
                }
                break;
            case 19:
                if (hotDataList != null && hotDataList.canClear()) {
                    hotDataList.clear();
                    hotDataList = null;
                }
                break;
            case 24:
                dataList = tagDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    tagDataListsByKey.remove(key);
                }
                break;
            case 26:
                dataList = followedDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    followedDataListsByKey.remove(key);
                }
                break;
            // The key is normalized the same way as in getDataList, so any raw key that normalizes
            // to the stored one clears it.
            case 27:
                dataList = configDataListsByKey.get(ManagerUtils.normalizeKey(key));
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    configDataListsByKey.remove(ManagerUtils.normalizeKey(key));
                }
                break;
            case 28:
                dataList = topicDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    topicDataListsByKey.remove(key);
                }
                break;
            case 29:
                dataList = feedDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    feedDataListsByKey.remove(key);
                }
                break;
            case 30:
                dataList = featureDataListsByKey.get(key);
                if (dataList != null && dataList.canClear()) {
                    dataList.clear();
                    featureDataListsByKey.remove(key);
                }
                break;
            default:
                dataLists = typedDataListsByType.get(type);
                if (dataLists != null) {
                    dataList = dataLists.get(key);
                    if (dataList != null && dataList.canClear()) {
                        dataList.clear();
                        dataLists.remove(key);
                        // An inner map is removed once its last list is cleared, so the type
                        // starts with no map again.
                        if (dataLists.size() == 0) {
                            typedDataListsByType.remove(type);
                        }
                    }
                }
                break;
        }
    }
}
