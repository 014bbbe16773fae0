/*
 * Checks that recreating the settings page leaves exactly one listener of its fragment registered
 * with AccountManager2. The test reaches the settings screen from the me tab's login page, builds
 * that screen itself with Robolectric from the started intent, counts the fragment's listeners,
 * recreates the activity as a screen turn does and counts again.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The settings page turned with the screen: the page its recreation builds anew re-checks teens
 * mode on an account change once, the dropped page no more.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRecreateTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aRecreatedSettingsPageKeepsOneAccountListener() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("play_setting", "播放设置"));
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity login = BrowseDriver.follow(main);
        login.findViewById(R.id.btn_setting).performClick();
        // The started intent is taken instead of followed, so the screen can be built with an
        // ActivityController, which recreate needs.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ActivityController<? extends Activity> settings = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        assertEquals(1, settingsListeners());

        settings.recreate();
        assertEquals(1, settingsListeners());
    }

    private static long settingsListeners() {
        // The list is read while holding its lock, and only listeners whose class name starts with
        // SettingsFragmentV2$, its inner and anonymous classes, are counted.
        synchronized (AccountManager2.getInstance().accountListeners) {
            return AccountManager2.getInstance().accountListeners.stream()
                    .filter(l -> l.getClass().getName().startsWith("com.brarofen.eyepetizer.ui.fragment.SettingsFragmentV2$"))
                    .count();
        }
    }
}
