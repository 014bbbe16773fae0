/*
 * Serves a card of two metros, the second lacking its style, and waits for the first metro's
 * title. The wait passes only if the card is still split into its metros and shown despite the
 * metro without a template.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** A card of several metros, one of them without a style, is still split and shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeMetroWithoutStyleTest {

    @Test
    public void aMetroWithoutStyleLeavesTheCardShown() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // The first metro has a template label; the second has only a link and a title, with no
        // style object at all.
        String card = "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": ["
                + "{\"style\": {\"tplLabel\": \"feed_cover_small_video\"}, \"link\": \"eyepetizer://detail/1\", "
                + "\"metroData\": {\"title\": \"山间小路\"}}, "
                + "{\"link\": \"eyepetizer://detail/2\", \"metroData\": {\"title\": \"无样式\"}}]}}}";
        backend.put(PAGE, page(null, card));
        Activity main = HomeDriver.mainPage();
        HomeDriver.waitForText(main, "山间小路");
    }
}
