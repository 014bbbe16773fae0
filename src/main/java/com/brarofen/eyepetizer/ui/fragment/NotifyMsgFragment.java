/*
 * Hosts a three-tab notification screen (push messages, interactions, private chats), passing the
 * messages tabList endpoint to the parent as TAB_INFO_URL. createTabFragment builds each page by
 * position, and initTabs narrows the tab strip and opens a tab index saved in preferences or the
 * default tab. The dot on tab 2 is shown from the unread count in updateTabPoint and cleared by
 * clearTabPoint when that tab is selected. The inherited community event listener is swapped for
 * this fragment's own in onViewCreated, and that listener is unregistered in onDestroy.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ViewUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterWithPointStrip;
import com.brarofen.eyepetizer.util.AppConfig;
import com.brarofen.eyepetizer.util.PreferenceUtils;

import common.logger.LogUtils;

public class NotifyMsgFragment extends CommunityFragment {

    private static String tabListUrl = AppConfig.API_BASE_URL + "/messages/tabList";

    public static NotifyMsgFragment newInstance() {
        Bundle args = new Bundle();
        NotifyMsgFragment notifyMsgFragment = new NotifyMsgFragment();
        args.putString("TAB_INFO_URL", tabListUrl);
        notifyMsgFragment.setArguments(args);
        return notifyMsgFragment;
    }
    /**
     * Positions 0 and 1 always get fixed fragments; position 2 gets a chat list only when the
     * loaded tab info supplies an API URL for it. Every other case returns null. Each page source
     * gets a per-tab suffix for logging.
     */
    @Override
    protected CommonVideoListFragment createTabFragment(int position) {
        CommonVideoListFragment fragment = null;
        if (position == 0) {
            fragment = MessageBoxFragment.newInstance();
            fragment.setPageSource(pageSource + "_推送");
        } else if (position == 1) {
            fragment = NotifyFragment.newInstance();
            fragment.setPageSource(pageSource + "_互动");
        } else if (position == 2) {
            // The size check guards get(position): a tab list with only two entries skips this
            // branch, so the method returns null.
            if (tabInfo != null && tabInfo.getTabList() != null && tabInfo.getTabList().size() > position
                    && tabInfo.getTabList().get(position).getApiUrl() != null) {
                String url = tabInfo.getTabList().get(position).getApiUrl();
                ConversationListFragment conversationListFragment = new ConversationListFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, url));
                conversationListFragment.setArguments(bundle);
                conversationListFragment.setPageSource(pageSource + "_私聊");
                return conversationListFragment;
            }
        }

        return fragment;
    }

    @Override
    public String getPageUrl() {
        return EyepetizerLogger.PageName.NOTIFY_MESSAGE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(eventListener);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {//私聊Tab
            if(tabStrip != null && tabStrip.hasPoint(2)) {
                clearTabPoint();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's community listener is removed so that this fragment's own listener takes
        // its place on the event bus.
        EventBus.getInstance().unregister(communityEventListener);
        EventBus.getInstance().register(eventListener);
    }

    @Override
    protected void clearTabPoint() {
        if(tabStrip != null){
            tabStrip.setPointVisible(2, false);
        }

   }

    /**
     * Built at field initialization with a reference to this fragment, so it exists before
     * onViewCreated registers it.
     */
    private EventBus.EventListener eventListener = new NotifyMsgEventListener(this);



    @Override
    protected void initTabs() {
        super.initTabs();
        RelativeLayout.LayoutParams slidingTabLayoutLayoutParams = (RelativeLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Fixed tab strip width of 180dp, converted to pixels for the current display.
        slidingTabLayoutLayoutParams.width = ViewUtils.dpToPx(EyepetizerApplication.getAppContext(), 180f);
        // -99 means no index was stored. A stored index is reset to -99 before use, so it applies
        // to one tab setup only: a stored 2 opens the chat tab now, and later setups fall back to
        // the default tab.
        final int index =  PreferenceUtils.getInt("NOTIFICATION_INDEX", -99) ;
        LogUtils.d("Morgan", "ttttt:" + index);
        if(index!=-99){
            PreferenceUtils.putInt("NOTIFICATION_INDEX",-99) ;
            selectTab(index);
            refreshCurrentTab();
        }else {
            selectDefaultTab();
        }

    }

    @Override
    protected void updateTabPoint() {
        int totalCount = AlertHelper.getInstance().getUnreadCount();
        //非私聊页
        if(tabStrip!=null && viewPager.getCurrentItem() !=2){
            if( totalCount > 0){
                tabStrip.setPointVisible(2, true);
            }else {
                tabStrip.setPointVisible(2, false);
            }
        }

    }
}
