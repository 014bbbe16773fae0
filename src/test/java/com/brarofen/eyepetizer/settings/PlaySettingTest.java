package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Play settings: the login page's setting button opens the settings page with the server's
 * rows; its play row opens the play settings, and auto-play on mobile data switched off there is
 * what the settings page reports to the server the next time it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaySettingTest {

    @Test
    public void autoPlayOnMobileDataSwitchedOffIsSentNextTime() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("play_setting", "播放设置", "clean_cache", "清除缓存"));
        Activity main = BrowseDriver.mainPage();
        ((android.view.ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity login = BrowseDriver.follow(main);

        Activity settings = SettingsDriver.open(login, R.id.btn_setting, "播放设置");
        assertEquals("1", lastDynamic(backend).get("auto_play_in4g"));
        SettingsDriver.tap(settings, "播放设置");
        Activity play = BrowseDriver.follow(settings);
        CompoundButton mobile = play.findViewById(R.id.switch_mobile_network_auto_play);
        assertEquals(true, mobile.isChecked());
        mobile.setChecked(false);
        play.finish();

        int sent = backend.requests(SettingsDriver.DYNAMIC).size();
        SettingsDriver.open(login, R.id.btn_setting, "播放设置");
        StartDriver.runUntil("the settings post", () -> backend.requests(SettingsDriver.DYNAMIC).size() > sent, 5_000);
        assertEquals("0", lastDynamic(backend).get("auto_play_in4g"));
    }

    private static java.util.Map<String, String> lastDynamic(BackendServer backend) {
        java.util.List<BackendServer.RecordedRequest> posts = backend.requests(SettingsDriver.DYNAMIC);
        return posts.get(posts.size() - 1).form;
    }
}
