package com.brarofen.eyepetizer.ui.lbsui.poi;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageBean;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsConfig;
import com.brarofen.eyepetizer.ui.lbsui.store.cache.PoiCache;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * The steps LocalImageScanner groups a scan with: one day's images into sub-albums by distance,
 * each sub-album's place looked up as a POI, and the sub-albums of one day in one district into an
 * album.
 */
public class PoiClusterUtil {

    private static final String TAG = "PoiClusterUtil";

    private PoiClusterUtil() {
    }

    /**
     * Splits the day's images, newest first, into sub-albums: an image joins the first sub-album
     * whose newest image is at most LbsConfig.poiGroupRange meters away, else starts a new one.
     * Each sub-album takes the time of its newest image.
     */
    public static List<LbsImageSubGroup> clusterByDistance(HashMap<String, List<LbsImageBean>> candidates, String ymd) {
        List<LbsImageSubGroup> subGroups = new ArrayList<>();
        List<LbsImageBean> images = candidates.get(ymd);
        if (images == null) {
            return subGroups;
        }
        for (LbsImageBean image : images) {
            LbsImageSubGroup target = null;
            for (LbsImageSubGroup subGroup : subGroups) {
                if (distance(subGroup.getLbsImageBeanList().get(0), image) <= LbsConfig.poiGroupRange) {
                    target = subGroup;
                    break;
                }
            }
            if (target == null) {
                target = new LbsImageSubGroup();
                target.setGroupYmd(ymd);
                target.setTimeStamp(image.date);
                target.setSortKey(image.date);
                target.setGroupKey(ymd + "_" + subGroups.size());
                subGroups.add(target);
            }
            target.getLbsImageBeanList().add(image);
        }
        return subGroups;
    }

    /**
     * Newest sub-album first.
     */
    public static int compareSubGroups(LbsImageSubGroup a, LbsImageSubGroup b) {
        return Long.compare(b.getSortKey(), a.getSortKey());
    }

    /**
     * Looks up the sub-album's place on the scheduler: from PoiCache when it was looked up within
     * a day, else by an AMap POI search around its newest image. A failed search leaves the
     * sub-album without a POI.
     */
    public static Observable<LbsImageSubGroup> resolvePoiAsync(Scheduler scheduler, Context context, LbsImageSubGroup subGroup) {
        return Observable.fromCallable(() -> {
            subGroup.setPoiItem(findPoi(context, subGroup.getLbsImageBeanList().get(0)));
            return subGroup;
        }).subscribeOn(scheduler);
    }

    /**
     * Only sub-albums with a place go into albums.
     */
    public static boolean hasPoi(LbsImageSubGroup subGroup) {
        return subGroup.getPoiItem() != null;
    }

    /**
     * The album a sub-album belongs to: the CRC32 of its day, city and district.
     */
    public static String checksum(LbsImageSubGroup subGroup) {
        PoiItem poiItem = subGroup.getPoiItem();
        CRC32 crc32 = new CRC32();
        crc32.update((subGroup.getGroupYmd() + poiItem.getCityName() + poiItem.getAdName())
                .getBytes(StandardCharsets.UTF_8));
        return String.valueOf(crc32.getValue());
    }

    /**
     * One album from the sub-albums of one day and district, newest first; the album takes the
     * newest one's day, time and place.
     */
    public static LbsImageGroup buildImageGroup(List<LbsImageSubGroup> subGroups) {
        List<LbsImageSubGroup> sorted = new ArrayList<>(subGroups);
        Collections.sort(sorted, PoiClusterUtil::compareSubGroups);
        LbsImageSubGroup newest = sorted.get(0);
        String groupKey = checksum(newest);
        LbsImageGroup imageGroup = new LbsImageGroup();
        imageGroup.setGroupYmd(newest.getGroupYmd());
        imageGroup.setLocationName(newest.getPoiItem().getCityName() + newest.getPoiItem().getAdName());
        imageGroup.setGroupKey(groupKey);
        imageGroup.setTimeStamp(newest.getTimeStamp());
        imageGroup.setSortKey(newest.getSortKey());
        for (LbsImageSubGroup subGroup : sorted) {
            subGroup.setParentGroupKey(groupKey);
            imageGroup.getLbsImageSubGroups().add(subGroup);
        }
        return imageGroup;
    }

    /**
     * Newest album first.
     */
    public static int compareGroups(LbsImageGroup a, LbsImageGroup b) {
        return Long.compare(b.getSortKey(), a.getSortKey());
    }

    private static float distance(LbsImageBean a, LbsImageBean b) {
        float[] results = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results);
        return results[0];
    }

    private static PoiItem findPoi(Context context, LbsImageBean image) {
        String location = String.format(Locale.US, "%.6f,%.6f", image.longitude, image.latitude);
        PoiCache cache = PoiCache.getInstance(context);
        PoiItem cached = cache.getPoiItem(location);
        if (cached != null) {
            return cached;
        }
        try {
            PoiSearch.Query query = new PoiSearch.Query("", LbsConfig.poiCodes, "");
            query.setPageSize(20);
            PoiSearch search = new PoiSearch(context, query);
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(image.latitude, image.longitude), LbsConfig.poiRange, true));
            PoiResult result = search.searchPOI();
            PoiItem best = mostRelevant(result == null ? null : result.getPois());
            if (best != null) {
                cache.putPoiItem(location, best);
            }
            return best;
        } catch (AMapException e) {
            Log.w(TAG, "POI search failed at " + location + ": " + e.getErrorMessage());
            return null;
        }
    }

    /**
     * The POI whose type has the best (lowest) level in LbsConfig.poiCodeLevels, by the first two
     * digits of its type code; among equals the nearest, as the search sorts by distance. Types
     * without a level come last.
     */
    private static PoiItem mostRelevant(List<PoiItem> pois) {
        PoiItem best = null;
        int bestLevel = Integer.MAX_VALUE;
        if (pois == null) {
            return null;
        }
        for (PoiItem poi : pois) {
            String typeCode = poi.getTypeCode();
            Integer level = typeCode != null && typeCode.length() >= 2
                    ? LbsConfig.poiCodeLevels.get(typeCode.substring(0, 2)) : null;
            int value = level == null ? Integer.MAX_VALUE - 1 : level;
            if (value < bestLevel) {
                best = poi;
                bestLevel = value;
            }
        }
        return best;
    }
}
