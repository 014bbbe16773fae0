/*
 * Checks that releasing a rich-text card's video controller stops playback started inside the
 * card. A card with two VIDEO entities separated by a text block is served. After the text shows,
 * the test finds the card's controller view by walking the view tree and taps the first row's
 * poster. It asserts some player under the card is playing, calls release, and asserts none is.
 * richText and playing are recursive depth-first searches, over the decor view and over the card
 * view.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eyepetizer.aplayer.APlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.holders.card.RichTextDetail;

import backend.BackendServer;

/**
 * A rich-text card with two videos: the first one, started by a tap on its poster, stops when the
 * card's player is released.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRichTextReleaseTest {

    @Test
    public void releasingTheCardStopsEveryVideo() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // Template for an atomic block whose one-character entity range points at entityMap index
        // %d. format(video, 0) and format(video, 1) bind the two VIDEO entities in order.
        String video = "{\"type\": \"atomic\", \"text\": \" \", \"entityRanges\": [{\"offset\": 0, \"length\": 1, \"key\": %d}]}";
        String card = "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"rich_text_detail\"}, \"metroData\": {\"content\": {\"blocks\": ["
                + String.format(video, 0) + ", {\"type\": \"unstyled\", \"text\": \"两段视频之间\"}, " + String.format(video, 1) + "], "
                + "\"entityMap\": [{\"type\": \"VIDEO\", \"data\": {\"url\": \"http://127.0.0.1/a.mp4\", \"meta\": {\"id\": \"a\"}}}, "
                + "{\"type\": \"VIDEO\", \"data\": {\"url\": \"http://127.0.0.1/b.mp4\", \"meta\": {\"id\": \"b\"}}}]}}}]}}}";
        backend.put(PAGE, page(null, card));
        Activity main = HomeDriver.mainPage();

        HomeDriver.waitForText(main, "两段视频之间");
        // Searched from the decor view because the card is a row inside the feed. A null result
        // would fail with a NullPointerException on the next line.
        View richText = richText(main.getWindow().getDecorView());
        ((ViewGroup) richText.findViewById(R.id.rv_rich)).getChildAt(0).findViewById(R.id.poster_image).performClick();
        // Checked at once, without polling, so the poster tap must have started playback by the
        // time performClick returns.
        assertTrue(playing(richText));

        ((IVideoController) richText).release();
        // playing searches every player under the card, so this fails if either video still plays
        // after release.
        assertFalse(playing(richText));
    }

    /**
     * Returns the first view, in depth-first child order, that is an IVideoController whose
     * proxyController is a RichTextDetail, or null when there is none.
     */
    private static View richText(View view) {
        if (view instanceof IVideoController && ((IVideoController) view).proxyController() instanceof RichTextDetail) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so
        // non-groups are not searched deeper.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = richText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True when this view or any descendant is an APlayer reporting isPlaying. An APlayer's own
     * children are not searched.
     */
    private static boolean playing(View view) {
        if (view instanceof APlayer) {
            return ((APlayer) view).isPlaying();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (playing(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
