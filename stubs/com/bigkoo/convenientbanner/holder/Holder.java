// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves:
// written from the app's callers.
package com.bigkoo.convenientbanner.holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one page of a ConvenientBanner and fills it with its item.
 */
public interface Holder<T> {

    /**
     * Returns the page's view; view is a page view no longer shown, to be reused, or null.
     */
    View getView(int position, View view, ViewGroup container, T item);

    /** Fills the page's view with the item. */
    void updateUI(View rootView, int position, T item);
}
