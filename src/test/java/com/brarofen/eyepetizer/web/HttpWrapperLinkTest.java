package com.brarofen.eyepetizer.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * An eyepetizer://HTTP?url= link (the form a web page hands the app) opens its encoded target,
 * with the ad placeholders filled once the agreement is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpWrapperLinkTest {

    @Test
    public void theWrappedLinkOpensItsTarget() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://HTTP?url=" + Uri.encode("https://example.com/landing?os=__OS__"));
        StartDriver.runUntil("the target to be opened", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            // The main page's teens alert can be started first, so it is taken off the queue and
            // the wait goes on. The next activity peeked is then the target.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                shadowOf(main).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 5_000);
        assertEquals("https://example.com/landing?os=0", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
