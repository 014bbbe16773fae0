package com.brarofen.eyepetizer.api.result;

import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shielded authors. nextPageUrl is null or empty on the last page. Serializable,
 * so the whole page can travel in fragment arguments.
 */
public class GetShiedListResult implements Serializable {

    private List<PGCInfoModel> itemList;
    private String nextPageUrl;

    public List<PGCInfoModel> getItemList() {
        return itemList;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
