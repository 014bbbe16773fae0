/*
 * Tag-square page used for picking tags. It loads the same /tag/tabList tab list and makes each
 * tab a TagSelectFragment, so the loaded cards become selectable. It reports itself as
 * "tag_square_select" and drops the base header, empty-tab and page-selected handling. It hides
 * the search button, aligns the tab strip left at screen width, and holds its own EventBus
 * listener from onViewCreated until onDestroy. A pending notification index is applied to the tab
 * selection once, when tabs are restored.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.eventbus.EventBus;
import com.brarofen.eyepetizer.util.AppConfig;
import com.brarofen.eyepetizer.util.PreferenceUtils;
import com.brarofen.eyepetizer.util.ScreenUtils;

import common.logger.Logger;

public class TagSquareSelectFragment extends CommunityFragment {
    /**
     * Computed once, at class initialization, from AppConfig.baseUrl, and passed to each new
     * instance as the TAB_INFO_URL argument.
     */
    protected final static String tabListUrl = AppConfig.baseUrl + "/tag/tabList";
    private EventBus.EventListener eventListener = new TagSquareSelectEventListener(this);

    public static TagSquareSelectFragment newInstance() {
        TagSquareSelectFragment fragment = new TagSquareSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putString("TAB_INFO_URL", tabListUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected CommonVideoListFragment createPageFragment(int position) {

        // No page is made while tab info is missing or when the position is not below the tab
        // count. For example, 3 tabs and position 3 return null.
        if (tabInfo == null || tabInfo.getTabList() == null
                || tabInfo.getTabList().size() <= position) {
            return null;
        }

        String apiUrl = tabInfo.getTabList().get(position).getApiUrl();

        TagSelectFragment fragment = new TagSelectFragment();
        Bundle arguments = new Bundle();
        DataListHelper dataListHelper = new DataListHelper(VideoListType.COMMON, apiUrl);
        arguments.putParcelable("argu_data_list_helper", dataListHelper);
        fragment.setArguments(arguments);
        // Each page's title adds the tab name to a fixed prefix, and every page takes this page's
        // name as its custom page name.
        fragment.setPageTitle("主题广场选择_" + tabInfo.getTabList().get(position).getName());
        fragment.setTitle(tabInfo.getTabList().get(position).getName());
        fragment.setCustomPageName(getPageName());
        return fragment;
    }

    protected void initHeader() {
        //do nothing when in TagSquareSelectFragment
    }

    public String getPageName() {
        return "tag_square_select";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call made in onViewCreated.
        EventBus.getInstance().unregister(eventListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBtn.setVisibility(View.GONE);

        ((RelativeLayout.LayoutParams)slidingTabLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Replaces the base class's bus listener with this fragment's own listener, which
        // onDestroy unregisters.
        RxBus.getInstance().removeListener(super.eventListener);
        EventBus.getInstance().register(eventListener);
    }



    protected void onTabsEmpty() {
        //do nothing when in TagSquareSelectFragment
    }

    @Override
    protected void restoreTabIndex() {
        super.restoreTabIndex();

        ((RelativeLayout.LayoutParams)slidingTabLayout.getLayoutParams()).width = ScreenUtils.getScreenWidth();

        // -99 marks that no notification index is waiting.
        int index = PreferenceUtils.getInt("NOTIFICATION_INDEX", -99);

        Logger.log("Robin", "ttttt:" + index);

        if (index != -99) {
            // Resetting the stored value before selecting means a later restore ignores the same
            // index.
            PreferenceUtils.putInt("NOTIFICATION_INDEX", -99);
            selectTab(index);
            refreshCurrentPage();
        } else {
            // The current page is refreshed whether or not a stored tab was selected.
            refreshCurrentPage();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
}
