package com.brarofen.eyepetizercard.discover;

import android.os.Bundle;

import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;
import com.brarofen.eyepetizercard.model.NavInfo;

/**
 * One tab of a BehaviorFragment page: a card list under the page's top cards. While the top cards
 * show, the list is locked so the outer container scrolls; once they are scrolled away it is
 * unlocked and scrolls by itself.
 */
public class CategoryFragment extends CustomCardFragment {

    /**
     * cardList is true when the tab is a plain card list rather than a list nested under top
     * cards; it then uses the logging layout manager instead of the lockable one.
     */
    public static CategoryFragment newInstance(String title, String url, NavInfo.Nav nav, boolean cardList) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("preload", nav.isEnablePreload());
        bundle.putBoolean("tracking", true);
        bundle.putString("page_url", nav.getPageUrl());
        bundle.putString("page_url_parameter", nav.getPageUrlParameter());
        bundle.putLong("preload_duration", nav.getPreloadDuration());
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        fragment.setUseLockableLayout(cardList);
        return fragment;
    }

    /**
     * Locked while the page's top cards are restored above the list.
     */
    public void setTopLocked(boolean locked) {
        onLocked(locked);
    }

    /**
     * Unlocked once the outer container has scrolled to the end.
     */
    public void setScrollLocked(boolean locked) {
        onLocked(locked);
    }

    /**
     * A collapsed tab page goes back to its first card and stays locked until the top area is
     * scrolled away again.
     */
    public void setCollapsed(boolean collapsed) {
        onLocked(collapsed);
        if (collapsed && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }
}
