/*
 * Checks that a cast ending while the detail page sits stopped in the background raises nothing. A
 * controller-built detail page shows item 1007. The cast sheet opens, and its browse fragment is
 * told a device connected. The page is then driven through pause, saved state and stop. Only after
 * that does the cast dispatcher report the stop. No assertion follows, so the test passes when
 * handling that stop throws nothing during the second the main looper runs on.
 */
package com.brarofen.eyepetizer.detail;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.cast.listener.CastDeviceListener;
import com.brarofen.eyepetizer.player.cast.manager.CastPlayerManager;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import backend.BackendServer;

/**
 * The video cast to a device the user picked in the cast sheet; the user leaves the page, and the
 * device then stops casting: the page in the background opens no cast sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCastStopsInBackgroundTest {

    @Test
    public void aCastStoppedWhileThePageIsAwayOpensNothing() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1007", "{\"id\": 1007, \"title\": \"灯塔\","
                + " \"category\": \"城市\"}");
        // A controller rather than a bare activity is kept so the lifecycle steps below can be
        // driven one by one, in order.
        ActivityController<? extends Activity> detail = DetailDriver.buildDetail(BrowseDriver.mainPage(), 1007);
        Activity page = detail.get();
        BrowseDriver.waitForTexts(page, "灯塔");
        page.findViewById(R.id.txt_action_lecast).performClick();
        // The no-device text marks the cast sheet as shown, so its fragment exists before it is
        // looked up.
        BrowseDriver.waitForTexts(page, page.getString(R.string.cast_no_device));
        // The sheet lives as the child fragment "fragment_browse" of the detail fragment. Calling
        // its onConnect with an empty service info stands for the user picking a device.
        Fragment wrapper = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("detail_fragment_tag");
        ((CastDeviceListener) wrapper.getChildFragmentManager().findFragmentByTag("fragment_browse"))
                .onConnect(new LelinkServiceInfo());

        // Pause, then saved state, then stop is the order Android uses when a page leaves the
        // screen. The cast end below therefore arrives after the page's state is saved.
        detail.pause().saveInstanceState(new Bundle()).stop();
        // The dispatcher comes from the cast manager's singleton, so this reaches the same
        // listeners the page registered.
        CastPlayerManager.getInstance().getDispatcher().onStop(new CastBean());
        // The condition only turns true once a second has passed, so runUntil keeps the looper
        // working that long, within its 5-second limit.
        long settled = System.currentTimeMillis() + 1_000;
        StartDriver.runUntil("the cast end to be handled", () -> System.currentTimeMillis() > settled, 5_000);
    }
}
