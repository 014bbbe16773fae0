package com.brarofen.eyepetizer.cards;

import com.brarofen.eyepetizercard.model.Page;

/**
 * Told by CardListFragment each time the first page of its list is shown, so the host can take
 * the page's info (title, share) into its own bar.
 */
public interface PageInfoWatcher {
    void notifyPageChanged(Page page);
}
