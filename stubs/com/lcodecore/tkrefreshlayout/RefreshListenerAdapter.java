// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here
// serves: written from the app's callers.
package com.lcodecore.tkrefreshlayout;

/**
 * Receives the refresh and load-more requests of a TwinklingRefreshLayout; override the ones
 * needed.
 */
public abstract class RefreshListenerAdapter {

    /**
     * The content was pulled down past the threshold at its top while refreshing is enabled.
     * Call finishLoadmore() on the layout when the refresh is done.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * More content is wanted: pulled up at the bottom, or scrolled to the bottom with auto
     * load-more on. Call finishLoadmore() on the layout when loading is done.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
