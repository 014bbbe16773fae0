package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.eyepetizer.aplayer.APlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A rich-text card on the home feed, on Wi-Fi: a video block followed by text blocks shows every
 * block, and the feed's autoplay starts the card's video, not the text row bound after it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRichTextTest {

    @Test
    public void aRichTextCardShowsItsBlocksAndAutoplaysItsVideo() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        String card = "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"rich_text_detail\"}, \"metroData\": {\"playCtrl\": {\"autoplay\": true, "
                + "\"needWifi\": true}, \"content\": {\"blocks\": ["
                + "{\"type\": \"atomic\", \"text\": \" \", \"entityRanges\": [{\"offset\": 0, \"length\": 1, \"key\": 0}]}, "
                + "{\"type\": \"unstyled\", \"text\": \"第一段\"}, {\"type\": \"unstyled\", \"text\": \"第二段\"}], "
                + "\"entityMap\": [{\"type\": \"VIDEO\", \"data\": {\"url\": \"http://127.0.0.1/v.mp4\", "
                + "\"meta\": {\"id\": \"rt-1\", \"originwidth\": 16, \"originheight\": 9}}}]}}}]}}}";
        backend.put(PAGE, page(null, card));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = HomeDriver.mainPage();

        HomeDriver.waitForText(main, "第一段");
        HomeDriver.waitForText(main, "第二段");
        StartDriver.runUntil("the card's video playing", () -> playing(main.getWindow().getDecorView()), 5_000);
    }

    private static boolean playing(View view) {
        if (view instanceof APlayer) {
            return ((APlayer) view).isPlaying();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (playing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
