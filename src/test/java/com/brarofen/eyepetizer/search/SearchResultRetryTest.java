/*
 * Searches before any result answer is stubbed, then waits for a NetworkErrorView to be found in
 * the window and shown. Only then does it stub a one-tab result and tap the error view, after
 * which the tab title and its card must appear. The error view is found by a depth-first walk of
 * the view tree, so its id and its place in the layout don't matter.
 */
package com.brarofen.eyepetizer.search;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.view.NetworkErrorView;

import backend.BackendServer;

/**
 * Search, its error path: a result request the server fails shows the network error view; a
 * tap on it asks again and shows the result tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRetryTest {

    @Test
    public void aFailedResultShowsTheNetworkErrorAndATapAsksAgain() throws Exception {
        // No RESULT answer is put yet; the first result request is expected to fail and bring up
        // the error view.
        BackendServer backend = SearchDriver.backend();
        Activity search = SearchDriver.openSearch();
        EditText box = search.findViewById(R.id.edit_text);
        box.setText("海边");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartDriver.runUntil("the network error", () -> error(search) != null, 10_000);

        // The answer is put only after the error shows, so it is the retried request that receives
        // it.
        backend.put(SearchDriver.RESULT, "{\"code\": 0, \"result\": {\"itemList\": ["
                + SearchDriver.resultPage("视频", SearchDriver.textCard("海边的日出")) + "]}}");
        error(search).performClick();
        BrowseDriver.waitForTexts(search, "视频", "海边的日出");
    }

    /**
     * A view that is found but hidden counts as absent, so the wait keeps going until the error
     * view is really on screen.
     */
    private static View error(Activity activity) {
        View view = find(activity.getWindow().getDecorView());
        return view != null && view.isShown() ? view : null;
    }

    /**
     * Walks children in index order and returns the first NetworkErrorView it meets, or null when
     * the tree holds none.
     */
    private static View find(View view) {
        if (view instanceof NetworkErrorView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
