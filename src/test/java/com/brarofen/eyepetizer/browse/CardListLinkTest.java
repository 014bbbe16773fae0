package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A cardlist/common link, followed by the app's link handler from the main page, opens
 * the card list, which shows the cards the backend holds for the page the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListLinkTest {

    @Test
    public void aCardListLinkShowsTheCardsOfItsPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=browse_list", "{\"code\": 0, \"result\": {"
                + "\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": [" + textCard("1", "第一张卡片") + ", "
                + textCard("2", "第二张卡片") + "]}}");
        Activity main = BrowseDriver.mainPage();

        // The app's link handler, named rather than imported (see StartDriver.showsFragment).
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://cardlist/common?title=" + Uri.encode("卡片列表")
                        + "&url=" + Uri.encode("eyepetizer://cardlist?page_label=browse_list"));
        Activity list = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.cards.cardlist.CardListActivity", list.getClass().getName());
        BrowseDriver.waitForTexts(list, "卡片列表", "第一张卡片", "第二张卡片");
    }

    /** A card whose body lists one description_text metro with the text (CardCreator reads metroList). */
    static String textCard(String id, String text) {
        String data = "{\"body\": {\"metroList\": [{\"metroId\": \"" + id + "\", \"type\": \"text\","
                + " \"style\": {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"" + text + "\"}}]}}";
        return "{\"type\": \"set_metro_list\", \"cardId\": \"" + id + "\", \"card_data\": \""
                + data.replace("\"", "\\\"") + "\"}";
    }
}
