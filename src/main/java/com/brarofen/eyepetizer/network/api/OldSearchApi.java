package com.brarofen.eyepetizer.network.api;

import com.brarofen.eyepetizer.localstore.SearchHistoryStore;
import com.brarofen.eyepetizer.model.SearchHistory;

import java.util.List;

import rx.functions.Action1;

/**
 * The older entry to the search page's word list: the user's own search history, which now lives
 * in SearchHistoryStore.
 */
public class OldSearchApi {

    /**
     * Hands the newest stored searches, at most limit of them, to the action on the main thread
     * (SearchHistoryStore.loadHistory).
     */
    public static void getRecommendSearch(Action1<List<SearchHistory>> action, String limit) {
        SearchHistoryStore.loadHistory(action, limit);
    }
}
