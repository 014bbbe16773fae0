/*
 * Drives POI search for LocateActivity from the text box. Each edit that changes the trimmed text
 * stores it as searchKeyword, resets pageIndex to 0, clears the adapter and starts a fresh
 * asynchronous PoiSearch; emptying the box resets the keyword and reloads results through
 * LocationManager.searchPoi. Results in both cases go to the activity's poiSearchListener, while
 * the before and after callbacks only log.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiSearch;
import com.brarofen.eyepetizer.manager.LocationManager;

class LocateSearchTextWatcher implements TextWatcher {
    final LocateActivity activity;

    LocateSearchTextWatcher(LocateActivity locateActivity) {
        this.activity = locateActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("LocateActivity", "onTextChanged: " + s.toString());
        // Edits that leave the trimmed text equal to the stored keyword, such as typing a trailing
        // space after "park", start no new search.
        if (s.toString().trim().equals(this.activity.searchKeyword) || TextUtils.isEmpty(s)) {
            // An empty box is the only case in this branch that searches again.
            if (TextUtils.isEmpty(s)) {
                LocateActivity locateActivity = this.activity;
                locateActivity.pageIndex = 0;
                locateActivity.searchKeyword = "";
                if (locateActivity.poiAdapter != null) {
                    this.activity.poiAdapter.clearItems();
                }
                // With searchKeyword empty and pageIndex 0, this requests the first page of 20
                // results, passing currentRange, adCode and centerPoint.
                LocationManager.getInstance().searchPoi(this.activity, this.activity.searchKeyword, this.activity.currentRange, this.activity.adCode, this.activity.centerPoint, 20, this.activity.pageIndex, this.activity.poiSearchListener);
                return;
            }
            return;
        }
        this.activity.searchKeyword = s.toString().trim();
        LocateActivity locateActivity2 = this.activity;
        locateActivity2.pageIndex = 0;
        if (locateActivity2.poiAdapter != null) {
            this.activity.poiAdapter.clearItems();
        }
        // Keyword search, 20 results per page, nearest first
        PoiSearch.Query query = new PoiSearch.Query(this.activity.searchKeyword, this.activity.currentRange, this.activity.adCode);
        query.setPageSize(20);
        query.setPageNum(this.activity.pageIndex);
        query.setDistanceSort(true);
        // PoiSearch construction can throw; the exception is printed and the edit ends with no
        // search, leaving the just-cleared list empty.
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(this.activity, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (poiSearch == null) {
            return;
        }
        poiSearch.setOnPoiSearchListener(this.activity.poiSearchListener);
        // searchPOIAsyn returns at once; results arrive later on poiSearchListener.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("LocateActivity", "afterTextChanged: " + s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("LocateActivity", "beforeTextChanged: " + s.toString());
    }
}
