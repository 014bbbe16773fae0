package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The app's homepage/discovery link opens the main page on its discover tab, which
 * shows the tabs of the server's "discovery" nav and the cards of the first one's page. The main
 * page is singleTask: the link reaches the running one through onNewIntent (Robolectric keeps no
 * launch modes, so the test hands the started intent over as the system would).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    @Test
    public void theDiscoverTabShowsTheServersCategoriesAndTheFirstOnesCards() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/nav/get_nav?page_label=discovery", "{\"code\": 0, \"result\": {\"defaultIndex\": 0,"
                + " \"navList\": [" + nav("旅行", "travel") + ", " + nav("美食", "food") + "]}}");
        backend.put("/v1/card/page/get_page?page_label=travel", "{\"code\": 0, \"result\": {\"cardList\": ["
                + "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\":"
                + " {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"去远方看看\"}}]}}}]}}");
        Activity main = BrowseDriver.mainPage();

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://homepage/discovery");
        StartDriver.runUntil("the link's intent", () -> shadowOf(main).peekNextStartedActivity() != null, 5_000);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getComponentName(), link.resolveActivity(main.getPackageManager()));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, link);
        BrowseDriver.waitForTexts(main, "旅行", "美食", "去远方看看");
    }

    private static String nav(String title, String label) {
        return "{\"title\": \"" + title + "\", \"pageLabel\": \"" + label + "\", \"pageType\": \"normal\","
                + " \"url\": \"eyepetizer://cardlist?page_label=" + label + "\"}";
    }
}
