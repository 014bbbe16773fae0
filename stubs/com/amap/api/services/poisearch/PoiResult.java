// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its maker's
// servers: written from the app's callers. See PoiSearch.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a place search: the places, the number of pages the server has for the query and
 * the keywords it suggests when it found none.
 */
public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<String> suggestions;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount, List<String> suggestions) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestions = suggestions;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<String> getSearchSuggestionKeywords() {
        return suggestions;
    }
}
