package com.brarofen.eyepetizer.browse;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A call_metro_list card of a card list is replaced by the cards its request brings: they show
 * between the cards around it, and the card after it stays in place (CardAdapter.replaceCard
 * told the list only of the insert, not of the removed card).
 */
@RunWith(RobolectricTestRunner.class)
public class CallMetroListTest {

    @Test
    public void theFetchedCardsTakeTheCallCardsPlace() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String call = "{\"type\": \"call_metro_list\", \"cardId\": \"9\", \"cardUniqueId\": \"9\", \"card_data\": \""
                + "{\\\"body\\\": {\\\"apiRequest\\\": {\\\"url\\\": \\\"v1/test/call_metros\\\"}}}\"}";
        backend.put("/v1/card/page/get_page?page_label=call_list", "{\"code\": 0, \"result\": {"
                + "\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": [" + CardListLinkTest.textCard("1", "上方卡片")
                + ", " + call + ", " + CardListLinkTest.textCard("2", "下方卡片") + "]}}");
        backend.put("/v1/test/call_metros", "{\"code\": 0, \"result\": {\"itemList\": [" + metro("补来的卡片一")
                + ", " + metro("补来的卡片二") + "]}}");
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://cardlist/common?title=" + Uri.encode("卡片列表")
                        + "&url=" + Uri.encode("eyepetizer://cardlist?page_label=call_list"));
        Activity list = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(list, "上方卡片", "补来的卡片一", "补来的卡片二", "下方卡片");
    }

    private static String metro(String text) {
        return "{\"metroId\": \"" + text + "\", \"type\": \"text\", \"style\": {\"tplLabel\": \"description_text\"},"
                + " \"metroData\": {\"text\": \"" + text + "\"}}";
    }
}
