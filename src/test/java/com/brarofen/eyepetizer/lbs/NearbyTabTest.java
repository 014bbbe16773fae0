/*
 * Checks the nearby flow. A deep link opens the detail of ugc post 503, whose data holds area
 * "西湖", city "杭州" and coordinates 120.15, 30.25. Tapping the shown area opens LocationTabActivity.
 * That page asks the server for posts near that city and position, and the test expects two text
 * cards. post and findShown are also used by NearbyOutOfRangeTest.
 */
package com.brarofen.eyepetizer.lbs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Nearby: a video post whose data carries its place (area, city, coordinates) shows the
 * place on its detail; tapping it opens the nearby tab, which lists the posts the server gives for
 * that city and position.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

    @Test
    public void thePostsPlaceOpensTheNearbyPosts() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The coordinates here must match the query of the nearby path below; a request with other
        // values would find no registered answer.
        backend.put("/v1/content/item/get_single_item?id=503", post("503", "湖边晨跑", "西湖", 120.15, 30.25));
        // The city and coordinates sit in the path as the page is expected to ask for them. The
        // answer holds two text cards and counts of 2.
        backend.put("/api/v7/location/near/resources?city=杭州&longitude=120.15&latitude=30.25",
                "{\"itemList\": [" + text("断桥残雪") + ", " + text("苏堤春晓") + "], \"count\": 2, \"total\": 2}");
        Activity main = BrowseDriver.mainPage();
        // DeepLinkHandler is reached through reflection by name. Its link
        // "ugcResourceDetail/video?id=503" selects the post.
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://ugcResourceDetail/video?id=503");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "湖边晨跑", "西湖");

        TextView place = findShown(detail, "西湖");
        place.performClick();
        // followOnTop takes the page started on top of the detail, which must be the nearby tab.
        Activity nearby = BrowseDriver.followOnTop(detail);
        assertEquals("LocationTabActivity", nearby.getClass().getSimpleName());
        // "定位" is looked for with the two card texts as a sign the nearby page itself is laid out.
        BrowseDriver.waitForTexts(nearby, "定位", "断桥残雪", "苏堤春晓");
    }

    /** A video post's single item (VideoModel) with its place: area, city "杭州" and coordinates. */
    static String post(String id, String description, String area, double longitude, double latitude) {
        // Doubles join the string through Double.toString, so 120.15 gives "120.15" and 200 gives
        // "200.0". The id goes in unquoted, so it must be numeric text. The description and area
        // go in unescaped, so they must hold no double quote or backslash. The city and owner are
        // fixed for every post.
        return "{\"id\": " + id + ", \"resource_type\": \"ugc_video\", \"description\": \"" + description + "\","
                + " \"urls\": [\"http://127.0.0.1:1/a.jpg\"], \"consumption\": {\"collection_count\": 1, \"reply_count\": 0,"
                + " \"real_collection_count\": 1}, \"owner\": {\"uid\": 78, \"nickname\": \"阿远\", \"resourceId\": \"78\","
                + " \"resourceType\": \"user\"}, \"area\": \"" + area + "\", \"city\": \"杭州\", \"longitude\": "
                + longitude + ", \"latitude\": " + latitude + "}";
    }

    /**
     * Builds one item of the nearby list: a textCard of type HEADER5 whose only content is the
     * given text, which is enough for it to show on screen.
     */
    private static String text(String text) {
        return "{\"type\": \"textCard\", \"data\": {\"dataType\": \"TextCard\", \"type\": \"HEADER5\", \"text\": \"" + text + "\"}}";
    }

    /**
     * Searches the page's views breadth first, so the shallowest match wins. It returns the first
     * TextView that is shown, meaning it and its ancestors are visible and attached, and whose
     * text equals the given one. If none is found, it throws an AssertionError naming the text,
     * which fails the test.
     */
    static TextView findShown(Activity activity, String text) {
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(activity.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                queue.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no " + text + " shown");
    }
}
