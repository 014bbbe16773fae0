package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Job COLLECT, favourite: the detail page's favourite button sends the like of the video to the
 * server; the user's favourites tab (collection page, "我的喜欢") then shows the video the server
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Test
    public void aFavouritedVideoShowsInFavourites() throws Exception {
        BackendServer backend = CollectDriver.backend();
        backend.put("/v1/user/behavior/like", "{\"code\": 0, \"result\": {\"status\": true}}");
        backend.put("/api/v7/collection/tabList", "{\"tabInfo\": {\"defaultIdx\": 0, \"tabList\": ["
                + "{\"id\": 1, \"name\": \"我的喜欢\", \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/collection/list\"}]}}");
        Activity main = CollectDriver.personalPage();
        Activity detail = CollectDriver.detail(main, backend, 1001, "海边的清晨");

        detail.findViewById(R.id.txt_action_favorites).performClick();
        StartDriver.runUntil("the like to be sent", () -> backend.requests().stream()
                .anyMatch(r -> r.path.equals("/v1/user/behavior/like")), 5_000);
        BackendServer.RecordedRequest like = backend.requests().stream()
                .filter(r -> r.path.equals("/v1/user/behavior/like")).findFirst().get();
        assertEquals("1001", like.form.get("resource_id"));
        assertEquals("video", like.form.get("resource_type"));

        backend.put("/api/v7/collection/list", "{\"itemList\": [{\"type\": \"video\", \"data\": {\"id\": 1001,"
                + " \"title\": \"海边的清晨\", \"resource_type\": \"video\", \"duration\": 65}}], \"count\": 1, \"total\": 1}");
        // The device's task list, which the list asks for its top page: the collection page.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, "com.brarofen.eyepetizer.ui.activity.CollectActivity");
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        main.findViewById(R.id.tv_collection).performClick();
        BrowseDriver.waitForTexts(BrowseDriver.follow(main), "我的喜欢", "海边的清晨");
    }
}
