package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementWithoutPermissionInfoTest {

    @Test
    public void theAgreementIsShownWhenThePermissionInfoCallFails() throws Exception {
        // The backend knows no document at all, so the permission info call fails with 404.
        StartDriver.backend();

        Activity landing = StartDriver.launch();
        assertEquals("com.brarofen.eyepetizer.ui.activity.LandingActivity", landing.getClass().getName());
        StartDriver.runUntil("the agreement", () -> StartDriver.shownDialog() != null, 10_000);

        // Without an answer the dialog shows its built-in text, and nothing goes on until the
        // user chooses.
        Dialog agreement = StartDriver.shownDialog();
        StartDriver.runUntil("the agreement's text", () -> StartDriver.visibleTexts(
                agreement.getWindow().getDecorView()).contains("服务协议及隐私政策提示"), 5_000);
        assertTrue(agreement.isShowing());
        assertNull(shadowOf(landing).peekNextStartedActivity());
    }
}
