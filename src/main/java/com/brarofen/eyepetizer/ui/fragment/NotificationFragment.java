/*
 * Holds three pages: message box, notify and conversation. The tab list comes from tabListUrl. A
 * wanted tab arrives as RxBus event 107, which onViewCreated posts from the "data" argument. If
 * the tabs are not loaded yet, the index waits in the NOTIFICATION_INDEX pref until setupTabs uses
 * it and resets it to -99. Tab 2's footer point shows whether AlertHelper has unread private
 * messages, and it stays hidden while tab 2 is open.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterWithPointStrip;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;

import common.logger.Logger;

public class NotificationFragment extends CommunityFragment {
    /**
     * newInstance puts this into every instance's arguments under TAB_INFO_URL.
     */
    private static String tabListUrl = (ApiConfig.BASE_URL + "/messages/tabList");
    /**
     * Takes the place of the inherited eventListener on the bus from onViewCreated until
     * onDestroy. Event 107 carries an Integer tab index. Event 151 triggers a footer point
     * refresh.
     */
    private RxBus.EventListener2 eventListener2 = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            if (event.getCode() == 107) {
                // Stores the index in the pref so that setupTabs can apply it once the tabs exist.
                if (!NotificationFragment.this.tabsLoaded) {
                    AppPrefs.putInt("NOTIFICATION_INDEX", ((Integer) event.getData()).intValue());
                    Logger.debug("Kevin", "ttttt:" + ((Integer) event.getData()).intValue());
                }
                NotificationFragment.this.selectTab(((Integer) event.getData()).intValue());
                NotificationFragment.this.refreshCurrentPage();
            } else if (event.getCode() == 151 && NotificationFragment.this.footerStrip != null && NotificationFragment.this.viewPager != null && NotificationFragment.this.viewPager.getCurrentItem() != 2) {
                NotificationFragment.this.updateFooterPoint();
            }
        }
    };

    @Override
    public String pageUrl() {
        return "notification";
    }

    /**
     * Copies the caller's arguments into a new Bundle and adds the tab list URL, so the caller's
     * Bundle is left unchanged.
     */
    public static NotificationFragment newInstance(Bundle args) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle(args);
        bundle.putString("TAB_INFO_URL", tabListUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected VideoListFragment createPageFragment(int position) {
        VideoListFragment videoListFragment = null;
        if (position == 0) {
            videoListFragment = MessageBoxFragment.newInstance();
            videoListFragment.title = this.title + "_推送";
        } else if (position == 1) {
            videoListFragment = NotifyFragment.newInstance();
            videoListFragment.title = this.title + "_互动";
        } else if (position == 2 && this.tabInfo != null && this.tabInfo.getTabList() != null && this.tabInfo.getTabList().size() > position && this.tabInfo.getTabList().get(position).getApiUrl() != null) {
            String apiUrl = this.tabInfo.getTabList().get(position).getApiUrl();
            ConversationListFragment conversationListFragment = new ConversationListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, apiUrl));
            conversationListFragment.setArguments(bundle);
            conversationListFragment.title = this.title + "_私聊";
            return conversationListFragment;
        }
        return videoListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swaps listeners so that only eventListener2 handles bus events for this fragment.
        RxBus.getInstance().removeListener(this.eventListener);
        RxBus.getInstance().addListener(this.eventListener2);
        try {
            // For a "data" value like "...?tabIndex=1", this posts event 107 with 1. If the query
            // parameter is missing or not numeric, parseInt throws; the exception is caught and no
            // tab is preselected.
            RxBus.getInstance().post(new RxEvent(107, Integer.valueOf(Integer.parseInt(Uri.parse(getArguments().getString("data")).getQueryParameter("tabIndex")))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupTabs() {
        // The tab strip width is set from 180.0f through CameraValidator.dpToPx after the base setup.
        super.setupTabs();
        ((RelativeLayout.LayoutParams) this.slidingTabLayout.getLayoutParams()).width = CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 180.0f);
        // -99 means no tab index is pending
        int currentTabIndex = AppPrefs.getInt("NOTIFICATION_INDEX", -99);
        // A pending index is reset to -99 before use, so it is applied only once. It also skips
        // restoreTabIndex, so it wins over the restored tab.
        Logger.debug("Kevin", "ttttt:" + currentTabIndex);
        if (currentTabIndex != -99) {
            AppPrefs.putInt("NOTIFICATION_INDEX", -99);
            selectTab(currentTabIndex);
            refreshCurrentPage();
            return;
        }
        restoreTabIndex();
    }

    @Override
    protected void hidePointStrip() {
        SlidingTabFooterWithPointStrip strip = this.footerStrip;
        if (strip != null) {
            strip.setPointVisible(2, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            if (this.footerStrip != null && this.footerStrip.hasPoint(2) && this.footerStrip != null) {
                this.footerStrip.setPointVisible(2, false);
            }
            return;
        }
        updateFooterPoint();
    }

    @Override
    protected void updateFooterPoint() {
        int num = AlertHelper.getInstance().getPrivateNum();
        if (this.footerStrip != null && this.viewPager.getCurrentItem() != 2) {
            if (num > 0) {
                this.footerStrip.setPointVisible(2, true);
            } else {
                this.footerStrip.setPointVisible(2, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().removeListener(this.eventListener2);
    }
}
