/*
 * Top-level album group holding a list of subgroups, together with a date string, location name,
 * key, timestamp, sort key, album id and publish status. The display title and the formatted time
 * are derived from these fields and from LbsConfig.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans;

import com.amap.api.services.core.PoiItem;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsConfig;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class LbsImageGroup {

    List<LbsImageSubGroup> lbsImageSubGroups = new ArrayList<>();
    String groupYmd;
    String locationName;
    String groupKey;

    public enum PublishStatus{
        /**
         * NORMAL is the initial state and the state reset returns to.
         */
        NORMAL,PUBLISHING,PUBLISHED
    }

    /**
     * Seconds; getFormattedTime multiplies it by 1000 before formatting.
     */
    long timeStamp;
    long sortKey;
    String businessAlbumId;
    PublishStatus publishStatus = PublishStatus.NORMAL;

    /**
     * Clears the album id to an empty string and restores NORMAL status, leaving the subgroups and
     * keys as they are.
     */
    public void reset(){
        businessAlbumId = "";
        publishStatus = PublishStatus.NORMAL;
    }

    public String getBusinessAlbumId() {
        return businessAlbumId;
    }

    public String getFormattedTime(){
        // The seconds are converted to milliseconds, so a timeStamp of 1 is formatted as 1000 ms.
        return LbsConfig.dateFormat.format(Long.valueOf(timeStamp * 1000L));
    }

    public List<LbsImageSubGroup> getLbsImageSubGroups() {
        return lbsImageSubGroups;
    }

    public long getSortKey() {
        return sortKey;
    }

    public String getLocationTitle(){
        // With exactly one subgroup the title is that subgroup's shown POI title. With more, it
        // uses the first subgroup's POI city name plus ad name. The album name from LbsConfig is
        // appended in both cases.
        if (lbsImageSubGroups != null && lbsImageSubGroups.size() == 1){
            return lbsImageSubGroups.get(0).getDisplayPoiItem().getTitle() + LbsConfig.albumName;
        } else if (lbsImageSubGroups != null && lbsImageSubGroups.get(0) != null ) {
            PoiItem poiItem = lbsImageSubGroups.get(0).getDisplayPoiItem();
            return poiItem.getCityName() + poiItem.getAdName() + LbsConfig.albumName;
        }
        return "";
    }
}
