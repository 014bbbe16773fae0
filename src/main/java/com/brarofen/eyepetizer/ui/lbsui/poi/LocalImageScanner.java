/*
 * Finds camera photos added in the last 180 days through a MediaStore CursorLoader. It keeps those
 * with a positive longitude, taken from MediaStore or else from EXIF GPS tags, and buckets them by
 * yyyy-MM-dd day. An RxJava chain then clusters, POI-resolves, groups and sorts the buckets
 * through PoiClusterUtil, running lookups on a thread pool made for each scan. On the main thread
 * the result replaces LbsImageStore.imageItems and imageGroups and onFinish fires. Fewer than 3
 * located images, or no groups, fire onEmpty instead.
 */
package com.brarofen.eyepetizer.ui.lbsui.poi;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageBean;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsConfig;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsImageStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalImageScanner {
    /**
     * Uses the device's default time zone, so the same instant can map to different day keys on
     * devices in different zones.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns null if the file can't be read or either coordinate parses above 180, including the
     * 999 parse-failure value. A missing tag leaves that coordinate at 0, so a file without GPS
     * tags yields a Location at 0,0; the caller later drops it because longitude 0 is not greater
     * than 0.
     */
    static Location readExifLocation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            String latStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lonStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            double latitude = 0, longitude = 0;
            // 解析纬度
            if (!TextUtils.isEmpty(latStr)) {
                latitude = parseGpsCoordinate(latStr);
                if (latitude > 180) return null;
            }
            // 解析经度
            if (!TextUtils.isEmpty(lonStr)) {
                longitude = parseGpsCoordinate(lonStr);
                if (longitude > 180) return null;
            }
            // 判断南北半球
            if (latRef != null && latRef.contains("S")) {
                latitude = -latitude;
            }
            // 判断东西半球
            if (lonRef != null && lonRef.contains("W")) {
                longitude = -longitude;
            }
            Location location = new Location("exif");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            return location;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Reads the EXIF rational form degrees,minutes,seconds, for example "39/1,54/1,3000/100"
     * giving 39 + 54/60 + 30/3600 = 39.9083. If parsing fails before the degrees are set, 999 is
     * returned; a later failure returns the sum reached so far, so "39/1" alone gives 39.
     */
    private static double parseGpsCoordinate(String gpsStr) {
        double coordinate = 999;
        try {
            String[] parts = gpsStr.split(",", 3);
            String[] degrees = parts[0].split("/", 2);
            coordinate = Double.parseDouble(degrees[0]) / Double.parseDouble(degrees[1]);
            String[] minutes = parts[1].split("/", 2);
            coordinate += Double.parseDouble(minutes[0]) / Double.parseDouble(minutes[1]) / 60.0;
            String[] seconds = parts[2].split("/", 2);
            coordinate += Double.parseDouble(seconds[0]) / Double.parseDouble(seconds[1]) / 3600.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coordinate;
    }


    /**
     * Loader id 1 is destroyed after each delivered result, so a later call runs a new query
     * instead of reusing the old cursor. Neither callback fires if the cursor is null or already
     * closed.
     */
    public static void loadRecentImages(ComponentActivity activity, final Consumer<String> onFinish, Consumer<String> onEmpty) {
        LoaderManager loaderManager = LoaderManager.getInstance(activity);
        loaderManager.initLoader(1, null, new LoaderManager.LoaderCallbacks() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Matches rows whose file path starts with the public DCIM/Camera directory; % is
                // the SQL LIKE wildcard.
                String selection = "_data like '"
                        + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera%'";
                // DATE_ADDED is in seconds, so the cutoff is now in seconds minus 15552000
                // seconds, which is 180 days.
                selection += String.format("And %s>%s", MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 - 15552000); // 最近半年
                String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.LONGITUDE,
                        MediaStore.Images.Media.LATITUDE,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT
                };
                // Newest-first ordering makes the 600-row and readNum caps below keep the most
                // recent photos.
                if (1 == id) {
                    return new CursorLoader(
                            activity,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // URI
                            projection,
                            selection, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC"
                    );
                }
                return null;
            }

            @Override
            public void onLoadFinished(@NonNull Loader loader, Object data) {
                Cursor cursor = (Cursor) data;
                ArrayList<LbsImageBean> totalImages = new ArrayList<>();
                HashMap<String, List<LbsImageBean>> candidates = new HashMap<>();
                if (cursor != null && !cursor.isClosed()) {
                    int state = 0;
                    while (cursor.moveToNext()) {
                        // Stops after 600 rows or LbsConfig.readNum kept images; rows
                        // skipped for lacking a location still count toward 600.
                        if (++state > 600 || totalImages.size() >= LbsConfig.readNum)
                            break;
                        LbsImageBean image = new LbsImageBean();
                        image.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        image.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        image.date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        image.longitude = cursor.getFloat(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                        image.latitude = cursor.getFloat(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                        image.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        image.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        image.ymd = formatDate(image.date);
                        // A MediaStore longitude of exactly 0 counts as missing and triggers the
                        // EXIF fallback.
                        if (image.longitude == 0) {
                            Location exifLocation = readExifLocation(image.path);
                            if (exifLocation != null) {
                                image.longitude = exifLocation.getLongitude();
                                image.latitude = exifLocation.getLatitude();
                            }
                        }

                        // Only positive longitudes pass, so images left at 0, images with negative
                        // (western) longitudes, and NaN values are skipped.
                        if (!(image.longitude > 0)) continue;
                        totalImages.add(image);
                        // Groups images by day key; for example, three photos dated 2 March share
                        // one list under that date's key.
                        if (candidates.containsKey(image.ymd)) {
                            candidates.get(image.ymd).add(image);
                        } else {
                            candidates.put(image.ymd, new ArrayList<>(Collections.singletonList(image)));
                        }
                    }
                    cursor.close();
                    // onEmpty fires here for fewer than 3 images and grouping is skipped.
                    if (totalImages.size() < 3) {
                        onEmpty.accept("empty");
                        loaderManager.destroyLoader(1);
                        return;
                    }

                    Context context = activity;
                    // Runs on the main thread. The store keeps every located image, including
                    // those whose clusters were later dropped, but is changed only when at least
                    // one group came back.
                    io.reactivex.rxjava3.functions.Consumer<List<LbsImageGroup>> consumer = new io.reactivex.rxjava3.functions.Consumer<List<LbsImageGroup>>() {
                        @Override
                        public void accept(List<LbsImageGroup> imageGroups) throws Throwable {
                            if (imageGroups.size() > 0) {
                                LbsImageStore.imageItems.clear();
                                LbsImageStore.imageGroups.clear();
                                LbsImageStore.imageItems.addAll(totalImages);
                                LbsImageStore.imageGroups.addAll(imageGroups);
                                onFinish.accept("finish");
                            } else {
                                onEmpty.accept("empty");
                            }
                        }
                    };
                    // one shared pool for all POI lookups of this scan
                    ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
                    // doFinally shuts the executor down whether the chain completes, fails or is
                    // disposed.
                    Scheduler scheduler = Schedulers.from(executor);
                    // Each day key expands into clusters from clusterByDistance, which are sorted,
                    // POI-resolved on the pool, filtered to those with a POI, grouped by checksum,
                    // collected per group, built into image groups and sorted again. Because
                    // sorted waits for all upstream items, the consumer sees nothing until every
                    // lookup finishes. Lifecycle binding disposes the chain when the activity's
                    // lifecycle ends, and errors go to RxJava's default missing-handler, so
                    // neither callback fires in those cases.
                    Observable.fromIterable(candidates.keySet())
                            .flatMapIterable(key -> PoiClusterUtil.clusterByDistance(candidates, key))
                            .sorted(PoiClusterUtil::compareSubGroups)
                            .flatMap(bean -> PoiClusterUtil.resolvePoiAsync(scheduler, context, bean))
                            .filter(PoiClusterUtil::hasPoi)
                            .groupBy(PoiClusterUtil::checksum)
                            .flatMapSingle(Observable::toList)
                            .map(PoiClusterUtil::buildImageGroup)
                            .sorted(PoiClusterUtil::compareGroups)
                            .toList()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(((AndroidLifecycle) AndroidLifecycle.createLifecycleProvider(activity)).bindToLifecycle())
                            .doFinally(executor::shutdown)
                            .subscribe(consumer, Functions.ON_ERROR_MISSING);
                    // The chain keeps running after the loader is destroyed because it holds its
                    // own copies of the image lists, not the cursor.
                    loaderManager.destroyLoader(1);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader loader) {
            }
        });
    }

    /**
     * Converts seconds to milliseconds before formatting; for example, 86400 gives "1970-01-02" in
     * a UTC zone.
     */
    public static String formatDate(long timeSec) {
        return dateFormat.format(new Date(timeSec * 1000));
    }

}
