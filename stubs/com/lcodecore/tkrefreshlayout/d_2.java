// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here
// serves: written from the app's callers. d_2 is the name the app's code uses for the library's
// refresh listener adapter.
package com.lcodecore.tkrefreshlayout;

/**
 * Receives the refresh and load-more requests of a TwinklingRefreshLayout; override the ones
 * needed. e is the load-more callback.
 */
public abstract class d_2 {

    /**
     * The content was pulled down past the threshold at its top while refreshing is enabled.
     * Call t() on the layout when the refresh is done.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * More content is wanted: pulled up at the bottom, or scrolled to the bottom with auto
     * load-more on. Call t() on the layout when loading is done.
     */
    public void e(TwinklingRefreshLayout refreshLayout) {
    }
}
