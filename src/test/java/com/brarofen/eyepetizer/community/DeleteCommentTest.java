/*
 * Opens the comment list of a post holding one own, deletable comment and one from another user,
 * then picks delete in the "more" list and again in the confirm dialog. Before the delete, the
 * served list is replaced by one holding only the other comment, so the reload that follows the
 * delete no longer shows the own one.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Signed in, the "more" list of one's own deletable comment offers delete; confirmed,
 * the delete reaches the server and the list, loaded again, no longer shows the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteCommentTest {

    /**
     * The comment list path for resource 701 of type ugc_text, served again below with the comment
     * removed.
     */
    private static final String LIST = "/v1/content/baobab/get_comment_list?resource_id=701&resource_type=ugc_text";
    private static final String OTHER = "{\"comment_id\": \"801\", \"user\": {\"uid\": \"9801\", \"nick\": \"晚风\"}, \"comment_content\": \"真蓝\"}";

    @Test
    public void deletingOnesOwnCommentReachesTheServer() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Answered with status true so that the delete counts as done.
        backend.put("/v1/comment/comment/delete", "{\"code\": 0, \"result\": {\"status\": true}}");
        Dialog comments = PostCommentsTest.openComments(backend, "{\"comment_id\": \"803\", \"can_delete\": true,"
                + " \"user\": {\"uid\": \"3001\", \"nick\": \"山间小鹿\", \"is_mine\": true}, \"comment_content\": \"写错了\"}, " + OTHER);
        PostCommentsTest.waitForTexts(comments, "山间小鹿 写错了");

        AccountDriver.pause();
        comments.findViewById(R.id.more_view).performClick();
        // The label comes from the app's resources, so the lookup matches whatever text the delete
        // entry shows.
        String delete = comments.getContext().getString(R.string.btn_delete);
        Dialog more = ShadowDialog.getLatestDialog();
        StartDriver.runUntil("the more list", () -> StartDriver.visibleTexts(more.getWindow().getDecorView())
                .contains(delete), 5_000);
        // Replaced before the delete is confirmed, so the list loaded afterwards is the one
        // without comment 803.
        backend.put(LIST, "{\"code\": 0, \"result\": {\"item_list\": [" + OTHER + "], \"last_item_id\": \"\"}}");
        CommunityDriver.rowShowing(more.getWindow().getDecorView(), delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button is found by the same delete label.
        CommunityDriver.rowShowing(confirm.getWindow().getDecorView(), delete).performClick();

        StartDriver.runUntil("the delete", () -> !backend.requests("/v1/comment/comment/delete").isEmpty(), 10_000);
        // The delete names the own comment by its comment_id, 803.
        assertEquals("803", backend.requests("/v1/comment/comment/delete").get(0).form.get("comment_id"));
        StartDriver.runUntil("the comment to go", () -> !StartDriver.visibleTexts(
                comments.getWindow().getDecorView()).contains("山间小鹿 写错了"), 10_000);
        PostCommentsTest.waitForTexts(comments, "晚风 真蓝");
    }
}
