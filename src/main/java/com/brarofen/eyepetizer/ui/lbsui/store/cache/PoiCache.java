/*
 * Caches PoiItem results on disk by location string through one shared instance. The first
 * getInstance call builds a DiskCache in a subfolder of the app cache directory and wraps it in a
 * CacheManager. Later calls return that same instance and ignore their Context. Both putPoiItem
 * and getPoiItem hash the location together with the current LbsConfig POI settings, so an entry
 * is found only while those settings are unchanged.
 */
package com.brarofen.eyepetizer.ui.lbsui.store.cache;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.google.common.reflect.TypeToken;
import com.iainconnor.objectcache.CacheManager;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.zip.CRC32;

import outline.string.builder.helper.StringUtil;

public class PoiCache {
    com.iainconnor.objectcache.DiskCache cache;
    CacheManager cacheManager;
    private static PoiCache instance;


    private PoiCache(Context context) {
        String path = context.getCacheDir().getPath();

        // The folder is the app cache directory plus a subfolder named after the app package, so
        // these entries stay apart from other cached files.
        File folder = new File(StringUtil.appendAndBuild(StringUtil.newBuilder(path), File.separator, "com.brarofen.eyepetizer"));
        try {
            cache = new com.iainconnor.objectcache.DiskCache(folder, 7070010, 10 * 1024 * 1024); //10m
            cacheManager = CacheManager.getInstance(cache);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is the CRC32 of the LbsConfig codes, group range and range followed by the location.
     * It is returned as the unsigned 32-bit value in decimal, so it has at most 10 digits.
     */
    private String buildCacheKey(String location) {
        CRC32 crc32 = new CRC32();
        String key = StringUtil.newBuilder("")
                .append(LbsConfig.poiCodes)
                .append(LbsConfig.poiGroupRange)
                .append(LbsConfig.poiRange)
                .append(location).toString();
        crc32.update(key.getBytes());
        return String.valueOf(crc32.getValue());
    }

    public static PoiCache getInstance(Context context) {
        if (instance == null) {
            instance = new PoiCache(context);
        }
        return instance;
    }



    /**
     * A stored value may come back as a PoiItem, or wrapped in a CachedObject whose payload is the
     * PoiItem. Any other result, including null, is reported as a miss by returning null.
     */
    public PoiItem getPoiItem(String location) {
        Type typeOfPoiItem = new TypeToken<PoiItem>() {}.getType();
        Object ob = cacheManager.get(buildCacheKey(location), typeOfPoiItem);

        if (ob instanceof PoiItem) {
            PoiItem poiItem = (PoiItem) ob;
            return poiItem;
        } else if (ob instanceof com.iainconnor.objectcache.CachedObject) {
            com.iainconnor.objectcache.CachedObject entry = (com.iainconnor.objectcache.CachedObject) ob;
            PoiItem poiItem = (PoiItem) entry.getPayload();
            return poiItem;
        } else {
            return null;
        }
    }

    /**
     * Entries expire one day after they are written. Writing the same location again replaces the
     * earlier entry under the same key.
     */
    public void putPoiItem(String location, PoiItem poiItem) {
        cacheManager.put(buildCacheKey(location), poiItem, CacheManager.ExpiryTimes.ONE_DAY.asSeconds(), true);
    }
}
