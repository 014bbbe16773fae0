/*
 * Serves the home feed one rich-text card whose image entity carries only a url and no meta. The
 * test waits for the text block after the image, then looks up row 0 of the card's list and polls
 * until its cover image is shown with a positive width. The backend is started and given the start
 * data before the page is stored and before mainPage opens the feed.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A rich-text card whose image block has no meta (no size) shows the image and the text after it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRichTextImageTest {

    @Test
    public void anImageBlockWithoutMetaIsShown() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // The atomic block's single space is covered by an entity range of length 1 pointing at
        // key 0, the first entityMap entry, which is the IMAGE with no meta. The unstyled block is
        // the text waited for below.
        String card = "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"rich_text_detail\"}, \"metroData\": {\"content\": {\"blocks\": ["
                + "{\"type\": \"atomic\", \"text\": \" \", \"entityRanges\": [{\"offset\": 0, \"length\": 1, \"key\": 0}]}, "
                + "{\"type\": \"unstyled\", \"text\": \"图下文字\"}], "
                + "\"entityMap\": [{\"type\": \"IMAGE\", \"data\": {\"url\": \"http://127.0.0.1/i.jpg\"}}]}}}]}}}";
        backend.put(PAGE, page(null, card));
        Activity main = HomeDriver.mainPage();

        HomeDriver.waitForText(main, "图下文字");
        // Looked up only after the text shows, so the rich-text list has bound its rows. Row 0 is
        // the image block because it comes first in blocks.
        ViewGroup rows = main.getWindow().getDecorView().findViewById(R.id.rv_rich);
        View image = rows.getChildAt(0).findViewById(R.id.cover_image);
        // Polls for up to 5000 ms. isShown alone would also pass for a view laid out with zero
        // width.
        StartDriver.runUntil("the image shown", () -> image.isShown() && image.getWidth() > 0, 5_000);
    }
}
