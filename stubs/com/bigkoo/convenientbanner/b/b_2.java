// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves:
// written from the app's callers.
// b_2 is the name the app's code uses for the library's page holder.
package com.bigkoo.convenientbanner.b;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one page of a ConvenientBanner and fills it with its item.
 */
public interface b_2<T> {

    /**
     * Returns the page's view; view is a page view no longer shown, to be reused, or null.
     */
    View getView(int position, View view, ViewGroup container, T item);

    /** Fills the page's view with the item. */
    void updateUI(View rootView, int position, T item);
}
