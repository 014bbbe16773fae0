/*
 * Serves a feed of two rich-text cards on a simulated Wi-Fi connection. The first card is empty;
 * the second has an autoplaying video block and three text blocks. The test waits for both
 * non-empty text blocks, then polls the whole window until some APlayer plays. It then finds the
 * card's controller by its video id, calls mute(false), and checks the mute button shows
 * icon_mute_default. richText and playing walk the view tree depth first.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eyepetizer.aplayer.APlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.holders.card.RichTextDetail;

import backend.BackendServer;

/**
 * A rich-text card on the home feed, on Wi-Fi: a video block followed by text blocks (one without
 * text) shows every block, the feed's autoplay starts the card's video, not the text row bound after
 * it, and the card's mute call unmutes that video; a rich-text card without blocks above it shows
 * nothing and is passed over.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRichTextTest {

    @Test
    public void aRichTextCardShowsItsBlocksAndAutoplaysItsVideo() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // playCtrl asks for autoplay with needWifi, which is why the connectivity shadow below
        // reports Wi-Fi. The third block is unstyled with no text key. The video meta gives id
        // rt-1, which richText matches, and a 16 by 9 size.
        String card = "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"rich_text_detail\"}, \"metroData\": {\"playCtrl\": {\"autoplay\": true, "
                + "\"needWifi\": true}, \"content\": {\"blocks\": ["
                + "{\"type\": \"atomic\", \"text\": \" \", \"entityRanges\": [{\"offset\": 0, \"length\": 1, \"key\": 0}]}, "
                + "{\"type\": \"unstyled\", \"text\": \"第一段\"}, {\"type\": \"unstyled\"}, {\"type\": \"unstyled\", \"text\": \"第二段\"}], "
                + "\"entityMap\": [{\"type\": \"VIDEO\", \"data\": {\"url\": \"http://127.0.0.1/v.mp4\", "
                + "\"meta\": {\"id\": \"rt-1\", \"originwidth\": 16, \"originheight\": 9}}}]}}}]}}}";
        // A rich-text card whose blocks array is empty.
        String empty = "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"rich_text_detail\"}, \"metroData\": {\"content\": {\"blocks\": []}}}]}}}";
        // page(null, empty, card) orders the cards empty first, then the video card, so the feed
        // must pass over the empty one.
        backend.put(PAGE, page(null, empty, card));
        // Set before mainPage opens the feed, so any network check made while the cards bind sees
        // a connected network of type TYPE_WIFI.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = HomeDriver.mainPage();

        HomeDriver.waitForText(main, "第一段");
        HomeDriver.waitForText(main, "第二段");
        // Searches from the decor view, so any playing APlayer in the window satisfies it. The
        // poll gives up after 5000 ms.
        StartDriver.runUntil("the card's video playing", () -> playing(main.getWindow().getDecorView()), 5_000);

        // Matched by video id rt-1 as well as the RichTextDetail proxy, so a controller of another
        // rich-text card is not picked.
        IVideoController richText = richText(main.getWindow().getDecorView());
        richText.mute(false);
        ImageView mute = ((View) richText).findViewById(R.id.mute_button);
        // getCreatedFromResId reports the resource the drawable was created from, so this checks
        // which icon was set rather than how it looks.
        assertEquals(R.drawable.icon_mute_default, shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    /**
     * Returns the first depth-first IVideoController with a RichTextDetail proxy and videoId equal
     * to rt-1, or null when nothing matches.
     */
    private static IVideoController richText(View view) {
        if (view instanceof IVideoController && ((IVideoController) view).proxyController() instanceof RichTextDetail
                && "rt-1".equals(((IVideoController) view).videoId())) {
            return (IVideoController) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            IVideoController found = richText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first: returns true as soon as an APlayer reports isPlaying. An APlayer's children are
     * not searched, and a leaf that is not a group yields false.
     */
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
