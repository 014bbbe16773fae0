/*
 * Stubs the upload chain, the publish call that returns content id 901, a user whose only nav tab
 * is the works page, and that works page holding one text card with the same description. It opens
 * the post editor through PickedPictures, types the description, taps "post" and waits until the
 * server records the publish request. Then it switches the main page kept in PickedPictures to the
 * "me" tab and waits for the nick and the card's text.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Works: after two picked pictures are published with a description, the "me" tab
 * shows the user's works page, where the server now lists the new post.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishedInWorksTest {

    @Test
    public void aPublishedPostShowsInTheUsersWorks() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The token, upload and media-sync stubs answer the calls the app makes before publishing.
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/media/media_sync", "{\"code\": \"0\"}");
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"901\"}}");
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"42\", \"nick\": \"小明\","
                + " \"isMine\": true, \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\","
                + " \"iconType\": \"work\", \"defaultDisplay\": true}]}}}");
        // showTheEnd is true and the list holds one card.
        backend.put("/v1/card/page/get_page?page_label=user_works", "{\"code\": 0, \"result\": {"
                + "\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": [" + textCard("901", "海边的两张照片") + "]}}");
        Activity editor = PickedPictures.editor(backend);

        ((TextView) editor.findViewById(R.id.description)).setText("海边的两张照片");
        editor.findViewById(R.id.right_txt).performClick();
        // Polls for up to 20 seconds, since the upload and the publish run after the tap returns.
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 20_000);
        // Only the first recorded publish request is checked.
        assertEquals("海边的两张照片", backend.requests("/v1/ugc/publish/publish_works").get(0).form.get("description"));

        Activity main = PickedPictures.main;
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        // "小明" comes from get_user_info, the text from the works page's card.
        BrowseDriver.waitForTexts(main, "小明", "海边的两张照片");
    }

    /** A card whose body lists one description_text metro with the text (as ProfileByUidTest). */
    private static String textCard(String id, String text) {
        // The text is inserted unescaped, so it must not contain quotes or backslashes.
        String data = "{\"body\": {\"metroList\": [{\"metroId\": \"" + id + "\", \"type\": \"text\","
                + " \"style\": {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"" + text + "\"}}]}}";
        // card_data is a JSON string holding JSON, so each quote is escaped: {"body": ...} becomes
        // {\"body\": ...}.
        return "{\"type\": \"set_metro_list\", \"cardId\": \"" + id + "\", \"card_data\": \""
                + data.replace("\"", "\\\"") + "\"}";
    }
}
