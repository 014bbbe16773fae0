/*
 * Handles a network reply by building the two tabs of the notification screen and wiring the
 * fragment's tab strip and view pager. When the cached common-init config has a notice setting,
 * the tab names and tracking data come from it. Otherwise the code falls back to fixed labels with
 * no tracking. It then writes the tabs, listeners and current index into the fragment in a set
 * order. Last, it registers a NoticeSettingListener with ConfigsManager so dot updates reach the
 * new tab views.
 */
package com.brarofen.eyepetizercard.notify;

import androidx.appcompat.content.res.AppCompatResources;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;

class NotifyTabsCallback extends NetHelper.ResponseCallback<CommonInitBean> {

    final NotifyMsgFragment2 fragment;

    NotifyTabsCallback(NotifyMsgFragment2 fragment_, Class<CommonInitBean> clazz) {
        super(clazz);
        fragment = fragment_;
    }

    @Override
    public void onFailure() {
        super.onFailure();

    }

    @Override
    public void onResponse(CommonInitBean response) {
        super.onResponse(response);
        ArrayList<TabInfo.Tab> tabs = new ArrayList<>();
        // Tab content comes from the cached common init, not from the response.
        // getCachedCommonInit() is dereferenced directly, so that cache must be non-null here.
        CommonInitBean.CommonInit noticeSetting = ConfigsManager.getInstance().getCachedCommonInit().noticeSetting;
        if (noticeSetting != null && noticeSetting.setting != null) {
            TabInfo.Tab tab1 = new TabInfo.Tab();
            tab1.setKey("interaction");
            // Once setting is non-null, interaction and message are both read without checks, so
            // each must be present.
            CommonInitBean.CommonInit interaction = noticeSetting.setting.interaction;
            tab1.setName(interaction.name);
            tab1.setTrackingData(interaction.trackingData);

            TabInfo.Tab tab2 = new TabInfo.Tab();
            tab2.setKey("message");
            CommonInitBean.CommonInit message = noticeSetting.setting.message;
            tab2.setName(message.name);
            tab2.setTrackingData(message.trackingData);

            tabs.add(tab1);
            tabs.add(tab2);
        } else {
            // The fallback labels are the interaction and message titles. These tabs carry no
            // tracking data, so TabPageListener sends no click event for them.
            TabInfo.Tab tab1 = new TabInfo.Tab();
            tab1.setName("互动");
            tab1.setKey("interaction");

            TabInfo.Tab tab2 = new TabInfo.Tab();
            tab2.setName("消息");
            tab2.setKey("message");

            tabs.add(tab1);
            tabs.add(tab2);
        }
        // TabPageListener later looks up tracking data by page index in this same list, which
        // setTabs also receives below.
        fragment.tabs = tabs;
        fragment.setupViewPager();
        fragment.slidingTabLayout.setTitleColor(AppCompatResources.getColorStateList(fragment.getContext(), R.color.pink));
        SlidingTabFooterStrip tabStrip = new SlidingTabFooterStrip(fragment.getActivity());
        tabStrip.setIndicatorLength(CommonUtils.dpToPx(30.0F));
        fragment.slidingTabLayout.setFooterStrip(tabStrip);
        // Each tab uses this layout with R.id.tv_name as its title. NoticeSettingListener looks up
        // that same id to toggle the dot.
        fragment.slidingTabLayout.setCustomTabView(R.layout.slidingtab_rx_notify_tab_item, R.id.tv_name);
        fragment.slidingTabLayout.setOnTabCreatedListener((position, tab) -> fragment.onTabCreated(position, tab));
        fragment.slidingTabLayout.setCustomTabColorizer(new TabColorProvider(fragment));
        fragment.slidingTabLayout.setOnPageChangeListener(new TabPageListener(fragment));
        fragment.slidingTabLayout.setViewPager(fragment.viewpager, true);
        fragment.slidingTabLayout.setTabs(fragment.tabs);
        fragment.noticeListener = new NoticeSettingListener(fragment);
        // -1 means no index has been chosen yet, and then the second (message) tab opens first.
        // For example, a fresh fragment with -1 shows index 1, while an earlier value of 0 is
        // kept.
        if (fragment.currentIndex == -1) {
            fragment.currentIndex = 1;
        }
        fragment.slidingTabLayout.setCurrentTab(fragment.currentIndex);
        fragment.viewpager.setCurrentItem(fragment.currentIndex);
        // Registered last, after the tab views exist, because the listener indexes into
        // getTabViews().
        ConfigsManager.getInstance().addNoticeListener(fragment.noticeListener);
    }
}
