package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Favourite: the detail page's favourite button, signed in, sends the like of the
 * video (its id and type) to the server; the favourites tab then lists the video the server has.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Test
    public void aFavouritedVideoShowsInFavourites() throws Exception {
        BackendServer backend = CollectDriver.backend();
        backend.put("/v1/user/behavior/like", "{\"code\": 0, \"result\": {\"status\": true}}");
        Activity main = CollectDriver.personalPage();
        Activity detail = CollectDriver.detail(main, backend, 1001, "海边的清晨");

        detail.findViewById(R.id.txt_action_favorites).performClick();
        StartDriver.runUntil("the like to be sent",
                () -> !backend.requests("/v1/user/behavior/like").isEmpty(), 5_000);
        BackendServer.RecordedRequest like = backend.requests("/v1/user/behavior/like").get(0);
        assertEquals("1001", like.form.get("resource_id"));
        assertEquals("video", like.form.get("resource_type"));

        CollectDriver.favourites(main, backend, "{\"itemList\": [{\"type\": \"video\","
                + " \"data\": {\"id\": 1001, \"title\": \"海边的清晨\", \"resourceType\": \"video\"}}]}", "海边的清晨");
    }
}
