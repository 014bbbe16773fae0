package com.brarofen.eyepetizer.push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.PushLandingActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensUsageUtils;
import com.brarofen.eyepetizer.util.AppPrefs;

import backend.BackendServer;

/** A tapped push whose payload is an eyepetizer://webView link opens the web page. */
@RunWith(RobolectricTestRunner.class)
public class PushWebLinkTest {

    @Test
    public void aTappedPushWithAWebLinkOpensTheWebPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Today's teens-mode alert was already shown, so the start opens no screen of its own.
        AppPrefs.put("TEENS_EVERYDAY_ALERT_SHOW_DATE", TeensUsageUtils.getTodayDate());
        Activity main = BrowseDriver.mainPage();
        Thread.sleep(600); // past the link handler's repeat-tap window

        String link = "eyepetizer://webView?url=" + Uri.encode(backend.baseUrl() + "/h5/list.html");
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushLandingActivity.class)
                .putExtra("gttask", "task-3").putExtra("gtaction", "60002").putExtra("payload", link);
        Activity landing = Robolectric.buildActivity(PushLandingActivity.class, tap).setup().get();
        assertEquals(true, landing.isFinishing());

        Activity web = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.WebViewActivity", web.getClass().getName());
    }
}
