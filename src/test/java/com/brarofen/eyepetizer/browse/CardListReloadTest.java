/*
 * Opens a card list page through a deep link whose backend page holds 30 text cards, then scrolls
 * the list far down. It swaps the backend's page for a new one and calls the list fragment's
 * onRefresh by reflection. It then checks that the new cards appear, and that they still show
 * after a further scroll upward. The page helper writes each get_page answer, and recycler finds
 * the list view in the window.
 */
package com.brarofen.eyepetizer.browse;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A card list reloaded while its first card is off screen keeps scrolling
 * (CardListFragment looked up the first card's view and read its height unchecked).
 */
@RunWith(RobolectricTestRunner.class)
public class CardListReloadTest {

    @Test
    public void aReloadAnsweredWhileScrolledDownLeavesTheListScrolling() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=browse_list", page("卡片"));
        Activity main = BrowseDriver.mainPage();
        // DeepLinkHandler is reached by reflection, and openLink is static, so the receiver is
        // null; the common card list link carries the page-label link as its encoded url
        // parameter.
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://cardlist/common?title=" + Uri.encode("卡片列表")
                        + "&url=" + Uri.encode("eyepetizer://cardlist?page_label=browse_list"));
        Activity list = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(list, "卡片1");

        // The user pulls to reload and scrolls down before the answer comes: the first card is
        // off screen when the reloaded page is shown, and the user scrolls on.
        RecyclerView cards = recycler(list.getWindow().getDecorView());
        cards.scrollBy(0, 5000);
        // The same path now answers with the second page, so the reload reads cards whose texts
        // begin with "新卡片".
        backend.put("/v1/card/page/get_page?page_label=browse_list", page("新卡片"));
        for (Fragment fragment : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("CardListFragment")) {
                // onRefresh is called on each fragment whose simple class name matches; if none
                // matches, nothing reloads and the wait below times out.
                fragment.getClass().getMethod("onRefresh").invoke(fragment);
            }
        }
        // Texts are prefix plus number, so a prefix match such as "新卡片" against "新卡片1" is enough
        // to tell the reloaded page from the first one.
        StartDriver.runUntil("the reloaded page", () -> StartDriver.visibleTexts(
                list.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("新卡片")), 10_000);
        // Scrolling 200 pixels back up makes the list lay out again after the reload, and the
        // second wait checks the new cards are still on screen.
        cards.scrollBy(0, -200);
        StartDriver.runUntil("the list after the scroll", () -> StartDriver.visibleTexts(
                list.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("新卡片")), 5_000);
    }

    /**
     * Builds a get_page answer with code 0, showTheEnd true and 30 text cards numbered 1 to 30,
     * e.g. prefix "卡片" gives "卡片1" to "卡片30", comma-joined with none before the first.
     */
    private static String page(String prefix) {
        StringBuilder cards = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            cards.append(i > 1 ? ", " : "").append(CardListLinkTest.textCard(String.valueOf(i), prefix + i));
        }
        return "{\"code\": 0, \"result\": {\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": ["
                + cards + "]}}";
    }

    /**
     * Walks the view tree depth first in child order and returns the first RecyclerView it meets,
     * or null when the tree holds none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
