/*
 * Serves a feed holding one text post, 701, plus its comment list; signs in, opens the community
 * tab and taps the post's comment button to get the comments dialog. openComments and waitForTexts
 * are shared with PostCommentsOnceTest. The test likes the first comment, swaps in a two-comment
 * list, and sends a new comment through the input dialog. It then checks that the new comment
 * shows and what the like and send forms carried.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Signed in, a post's comment button in the community feed opens its comments from the
 * server; a like on a comment and a new comment reach the server, and the new one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {

    /**
     * The exact path and query the comment list is served under; its answer is replaced midway so
     * the list after sending holds the new comment.
     */
    private static final String LIST = "/v1/content/baobab/get_comment_list?resource_id=701&resource_type=ugc_text";

    /**
     * Builds one item_list entry whose uid is "9" before the id, e.g. 801 gives 9801, matching the
     * entries PostCommentsOnceTest writes out.
     */
    private static String comment(String id, String nick, String text) {
        return "{\"comment_id\": \"" + id + "\", \"user\": {\"uid\": \"9" + id + "\", \"nick\": \"" + nick
                + "\"}, \"comment_content\": \"" + text + "\"}";
    }

    /**
     * Polls up to 10 seconds until every given text is among the dialog's visible texts; callers
     * pass a nick and its comment joined by one space, e.g. "晚风 真蓝".
     */
    static void waitForTexts(Dialog dialog, String... texts) throws Exception {
        StartDriver.runUntil("the comments " + String.join(", ", texts), () -> StartDriver.visibleTexts(
                dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(texts)), 10_000);
    }

    /** Signed in, the community feed's post 701 with its comments button tapped: the comments dialog. */
    static Dialog openComments(BackendServer backend, String comments) throws Exception {
        // The single feed_item_detail card holds post 701 of type ugc_text, the same id and type
        // that LIST's query names.
        backend.put("/v1/card/page/get_page?page_label=community_rec", "{\"code\": 0, \"result\": {\"cardList\": [{\"type\":"
                + " \"feed_item_detail\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": {\"tplLabel\": \"feed_item_detail\"},"
                + " \"metroData\": {\"resourceId\": \"701\", \"resourceType\": \"ugc_text\", \"text\": \"今天的海\","
                + " \"author\": {\"uid\": \"77\", \"nick\": \"阿青\", \"type\": \"user\"}, \"consumption\": {\"commentCount\": 1}}}]}}}]}}");
        // An empty last_item_id makes this the only page, which PostCommentsOnceTest relies on
        // when it checks that no second page is asked for.
        backend.put(LIST, "{\"code\": 0, \"result\": {\"item_list\": [" + comments + "], \"last_item_id\": \"\"}}");
        backend.put("/v1/card/nav/get_nav?page_label=community", CommunityDriver.NAV);
        Activity main = BrowseDriver.mainPage();
        // Signing in comes before the tab opens, so the like and send go out as a signed-in user.
        CommunityDriver.signIn(backend, main);
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        BrowseDriver.waitForTexts(main, "今天的海");
        // The lookup starts from main and takes the first matching view; the feed holds only post
        // 701, so the button found is that post's.
        main.findViewById(R.id.v_comment_container).performClick();
        // The click has just opened the comments dialog, so it is the latest one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPostsCommentsTakeALikeAndANewComment() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/comment/comment/like", "{\"code\": 0, \"result\": {\"status\": true}}");
        backend.put("/v1/comment/comment/send", "{\"code\": 0, \"result\": {\"status\": true}}");
        Dialog comments = openComments(backend, comment("801", "晚风", "真蓝"));
        waitForTexts(comments, "晚风 真蓝");
        comments.findViewById(R.id.like_view).performClick();
        // Polls until the like request has reached the backend, up to 10 seconds.
        StartDriver.runUntil("the like", () -> !backend.requests("/v1/comment/comment/like").isEmpty(), 10_000);
        assertEquals("801", backend.requests("/v1/comment/comment/like").get(0).form.get("comment_id"));

        // The nick 山间小鹿 appears only in this answer, so the wait below passes only once the dialog
        // has shown the list as reloaded from the server.
        backend.put(LIST, "{\"code\": 0, \"result\": {\"item_list\": [" + comment("802", "山间小鹿", "想去看看") + ", "
                + comment("801", "晚风", "真蓝") + "], \"last_item_id\": \"\"}}");
        // The input entry opens a second dialog, so the latest dialog is now the input, not the
        // comments.
        comments.findViewById(R.id.rl_input_entry).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input_edit)).setText("想去看看");
        input.findViewById(R.id.send_btn).performClick();
        waitForTexts(comments, "山间小鹿 想去看看");
        assertEquals("想去看看", backend.requests("/v1/comment/comment/send").get(0).form.get("content"));
        // resource_id is the id of the post the comments belong to, 701.
        assertEquals("701", backend.requests("/v1/comment/comment/send").get(0).form.get("resource_id"));
    }
}
