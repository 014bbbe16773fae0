package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A post's tags: in the post editor "tags" opens the tag page, whose square lists the
 * server's child tags of its tab; the one selected goes back to the editor. Opened again, a typed
 * word's suggestion opens the tag search, whose selected tag replaces it, and the post carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class TagSelectTest {

    @Test
    public void aTagFromTheSquareAndOneFromASearchReachTheEditorAndThePost() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/media/media_sync", "{\"code\": \"0\"}");
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"902\"}}");
        backend.put("/v1/content/tag/get_tab_list", "{\"code\": 0, \"result\": {\"tab_list\": [{\"name\": \"旅行\","
                + " \"api_url\": \"/v1/content/tag/get_tab_child_tag_list?tag_id=5\"}]}}");
        backend.put("/v1/content/tag/get_tab_child_tag_list?tag=5", "{\"code\": 0, \"result\": {\"item_list\": ["
                + tag("11", "海边") + ", " + tag("12", "山野") + ", " + tag("13", "古镇") + "], \"last_item_id\": \"\"}}");
        backend.put("/v1/content/tag/get_think_search?query=猫", "{\"code\": 0, \"result\": {\"item_list\": [\"猫咪日常\"]}}");
        backend.put("/api/v7/search/tagList?query=猫咪日常", "{\"itemList\": [" + brief(21, "猫咪日常") + ", "
                + brief(22, "猫咪睡姿") + ", " + brief(23, "猫咪零食") + "], \"count\": 3}");
        Activity editor = PickedPictures.editor(backend);

        editor.findViewById(R.id.tags_text).performClick();
        Activity square = BrowseDriver.followOnTop(editor);
        BrowseDriver.waitForTexts(square, "旅行", "海边", "山野", "古镇");
        selectButton(square, "山野").performClick();
        PickedPictures.returned(square, editor);
        BrowseDriver.waitForTexts(editor, "山野");

        editor.findViewById(R.id.tags_text).performClick();
        Activity search = BrowseDriver.followOnTop(editor);
        ((EditText) search.findViewById(R.id.search_text)).setText("猫");
        BrowseDriver.waitForTexts(search, "猫咪日常");
        View suggestion = PickedPictures.shown(search.getWindow().getDecorView(), "猫咪日常");
        while (!suggestion.hasOnClickListeners()) {
            suggestion = (View) suggestion.getParent();
        }
        suggestion.performClick();
        BrowseDriver.waitForTexts(search, "猫咪睡姿", "猫咪零食");
        // Searched again, the result page is replaced; the one dropped no longer listens on the bus.
        FragmentManager pages = ((FragmentActivity) search).getSupportFragmentManager();
        Fragment first = pages.findFragmentById(R.id.content);
        search.findViewById(R.id.search_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StartDriver.runUntil("the new result page", () -> pages.findFragmentById(R.id.content) != first
                && pages.findFragmentById(R.id.content).getClass() == first.getClass(), 5_000);
        BrowseDriver.waitForTexts(search, "猫咪睡姿", "猫咪零食");
        assertEquals(1, busListenersOf(first.getClass()));
        selectButton(search, "猫咪睡姿").performClick();
        PickedPictures.returned(search, editor);
        BrowseDriver.waitForTexts(editor, "猫咪睡姿");

        editor.findViewById(R.id.right_txt).performClick();
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 20_000);
        assertEquals("22", backend.requests("/v1/ugc/publish/publish_works").get(0).form.get("tag_ids"));
    }

    /** How many listeners of the class's are on the app's bus. */
    private static long busListenersOf(Class<?> type) throws Exception {
        Field listeners = RxBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(RxBus.getInstance())).stream()
                .filter(l -> l.getClass().getName().startsWith(type.getName() + "$")).count();
    }

    /** A child tag of a square tab, as the tag api lists it. */
    private static String tag(String id, String title) {
        return "{\"resource_id\": \"" + id + "\", \"resource_type\": \"tag\", \"title\": \"" + title + "\","
                + " \"link\": \"eyepetizer://tag/" + id + "\"}";
    }

    /** A tag of the tag search, a brief card. */
    private static String brief(long id, String title) {
        return "{\"type\": \"briefCard\", \"data\": {\"dataType\": \"BriefCard\", \"id\": " + id + ", \"title\": \""
                + title + "\", \"description\": \"#" + title + "\"}}";
    }

    /** The select button of the shown row titled so. */
    private static View selectButton(Activity activity, String title) {
        View row = PickedPictures.shown(activity.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.action_select) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.action_select);
    }
}
