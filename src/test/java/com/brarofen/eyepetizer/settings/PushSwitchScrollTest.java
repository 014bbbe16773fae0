/*
 * Drives a signed-in path to the push settings page and checks that scrolling its 40 switches
 * sends no switch change to the server. The backend is primed first with the login, profile,
 * switch-status and settings-row answers. The test then fills and submits the login form, waits
 * for that page to finish, and hands its result to the main page by hand. Notifications are turned
 * off before the push page opens and on again afterwards, and a pause and resume of the page come
 * before the list is expected to show rows.
 */
package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Push settings, signed in, opened with notifications off: the switches show once the user has
 * turned notifications on and returns; scrolling through a long list of them, whose rows are
 * reused for switches of the other status, changes no switch on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSwitchScrollTest {

    @Test
    public void scrollingChangesNoSwitch() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The login answer names user 3004, and the Set-Cookie header on the same path returns an
        // auth cookie with it.
        backend.put("/v1/api/account/sms_login", "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3004\", \"nick\": \"林溪\"}}}");
        backend.putHeader("/v1/api/account/sms_login", "Set-Cookie", "ky_auth=token-3004; Path=/");
        // The profile is registered without a uid query, and its isMine flag and zero counts
        // describe the signed-in user's own page.
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"3004\", \"nick\": \"林溪\","
                + " \"isMine\": true, \"type\": \"ugc\", \"fansCount\": \"0\", \"followCount\": \"0\", \"medalCount\": \"0\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        // Builds 40 switch entries t0 to t39 whose status alternates: i=0 is true, i=1 false, i=2
        // true, and so on. A row holder reused while scrolling therefore always meets a switch of
        // the other status.
        StringBuilder switches = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // The comma separator is skipped only before the first entry, so the joined list stays
            // valid JSON.
            switches.append(i == 0 ? "" : ", ").append("{\"type\": \"t").append(i).append("\", \"name\": \"推送")
                    .append(i).append("\", \"status\": ").append(i % 2 == 0).append('}');
        }
        backend.put("/v1/user/setting/get_switch_status", "{\"code\": 0, \"result\": {\"switch_list\": [" + switches + "]}}");
        // Only the push row is served, so opening settings waits on that one title.
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("push_setting", "推送设置"));
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        // Following by simple name skips screens opened before the login page.
        Activity login = SettingsDriver.follow(main, "AccountActivity");
        ((TextView) login.findViewById(R.id.username_txt)).setText("13800000004");
        ((TextView) login.findViewById(R.id.verify_code_txt)).setText("135790");
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // After tapping login, the test waits for the page to finish. Robolectric does not deliver
        // activity results on its own, so the next line passes the login page's result code and
        // intent to the main page.
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The nickname on the main page shows it has taken in the signed-in user.
        BrowseDriver.waitForTexts(main, "林溪");

        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Notifications are off before the push page opens, so the page starts in its
        // notifications-off state.
        shadowOf(notifications).setNotificationsEnabled(false);
        Activity settings = SettingsDriver.open(main, SettingsDriver.settingsIcon(main), "推送设置");
        SettingsDriver.tap(settings, "推送设置");
        Activity push = SettingsDriver.follow(settings, "PushSettingActivity");
        RecyclerView list = push.findViewById(R.id.rv_push_setting);
        // All 40 switches are in the adapter, yet the list must stay GONE while notifications are
        // off.
        StartDriver.runUntil("the switches to load", () -> list.getAdapter().getItemCount() == 40, 10_000);
        assertEquals(View.GONE, list.getVisibility());
        shadowOf(notifications).setNotificationsEnabled(true);
        // The pause and resume pair runs after notifications are switched back on, and the list is
        // then expected to gain child rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(push);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(push);
        StartDriver.runUntil("the switches", () -> list.getChildCount() > 0, 10_000);
        // Ten scrolls of 300 px each, 3,000 px in all, push the list through many rebinds. The
        // always-true condition keeps each wait short and gives posted work a turn between
        // scrolls.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 300);
            StartDriver.runUntil("the scroll", () -> true, 100);
        }
        Thread.sleep(1_000); // a switch's update is sent off the main thread
        // A count of zero means no rebinding of a reused row fired a switch change.
        assertEquals(0, backend.requests("/v1/user/setting/switch_click").size());
    }
}
