/*
 * Handles taps on the main bottom tab bar. Bar index 2 checks login and starts publishing instead
 * of switching tabs. Any other index first acts on the open page if its tab is tapped again, then
 * maps the bar index to a page index by skipping the publish slot and selects that page on the
 * shared MainFragment. After the switch it asks ConfigsManager for the common init config, and in
 * that async response it reports click tracking for the chosen page and may show a tip for the
 * community page.
 */
package com.brarofen.eyepetizercard.main;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.eyepetizercard.basecustem.BehaviorFragment;
import com.brarofen.eyepetizercard.home.HomeFragment;
import com.brarofen.eyepetizercard.widget.mainbottomtab.BottomTab;
import com.brarofen.eyepetizercard.widget.tip.ToastTip;

class BottomTabClickListener implements BottomTab.BottomTabListener {

  /**
   * The fragment whose currentTabIndex, currentFragment, bottomTab and selectTab are read and
   * driven by each tap.
   */
  final MainFragment mainFragment;

  BottomTabClickListener(MainFragment mainFragment) {
    this.mainFragment = mainFragment;
  }

  @Override
  public void onTabClick(final int index) {
    if (index == 2) {
      PublishHelper.checkLoginAndPublish(mainFragment.getActivity(), null);
    } else {
      // A repeat tap on the tab already showing acts on the visible page: behavior pages scroll to
      // a fixed offset and the home page refreshes. The raw bar index, before the publish-slot
      // adjustment below, is the one compared with currentTabIndex.
      if ((mainFragment.currentTabIndex == index) && mainFragment.currentFragment != null) {
        if (mainFragment.currentFragment instanceof BehaviorFragment) {
          ((BehaviorFragment) mainFragment.currentFragment).scrollToOffset(130);
        } else if (mainFragment.currentFragment instanceof HomeFragment) {
          ((HomeFragment) mainFragment.currentFragment).refreshCurrent();
        }
      }
      //发布按钮之后的 tab 下标减一
      final int tab = index > 2 ? (index - 1) : index;
      // For example, bar index 4 becomes page 3 and bar index 1 stays 1. tab is final so the async
      // callback below can use it.
      mainFragment
          .selectTab(tab);

      // Tracking only runs once the config arrives, so it always follows selectTab. A null bean or
      // a missing noticeSetting or setting skips all tracking and the tip.
      ConfigsManager.getInstance()
          .getCommonInit(new NetHelper.ResponseCallback<CommonInitBean>(CommonInitBean.class) {
            @Override
            public void onResponse(CommonInitBean commonInitBean) {
              super.onResponse(commonInitBean);
              if (commonInitBean != null && commonInitBean.noticeSetting != null &&
                  commonInitBean.noticeSetting.setting != null) {
                CommonInitBean.CommonInit setting = commonInitBean.noticeSetting.setting.mainpage;
                CommonInitBean.CommonInit communitySetting =
                    commonInitBean.noticeSetting.setting.community;
                CommonInitBean.CommonInit discSetting =
                    commonInitBean.noticeSetting.setting.discovery;
                CommonInitBean.CommonInit mineSetting = commonInitBean.noticeSetting.setting.mine;
                // The switch uses the page index, so cases 0 to 3 are the pages left after the
                // publish slot is removed. Any other value does nothing.
                switch (tab) {
                  case 0:
                    //首页
                    if (setting != null && setting.trackingData != null) {
                      TrackingManager.getInstance().trackClicks(mainFragment.getActivity(), setting.trackingData.click);
                    }
                    break;
                  case 1:
                    //社区
                    if (TeensModeUtils.teensModeEnabled) {
                      // In teens mode, a click on page 1 is tracked with the mine setting's
                      // tracking data rather than the community one, and no badge tip is shown.
                      if (mineSetting != null && mineSetting.trackingData != null) {
                        TrackingManager.getInstance()
                            .trackClicks(mainFragment.getActivity(), mineSetting.trackingData.click);
                      }
                    } else {
                      if (communitySetting != null && communitySetting.trackingData != null) {
                        TrackingManager.getInstance().trackClicks(mainFragment.getActivity(),
                            communitySetting.trackingData.click);
                      }
                      // The tip is built from the community setting and is shown only while the
                      // bottom bar reports a badge on page 1.
                      if (mainFragment.bottomTab.isBadgeShown(tab)) {//角标显示
                        new ToastTip(communitySetting).show(mainFragment.getActivity());
                      }
                    }
                    break;
                  case 2:
                    //发现
                    if (discSetting != null && discSetting.trackingData != null) {
                      TrackingManager.getInstance().trackClicks(mainFragment.getActivity(), discSetting.trackingData.click);
                    }
                    break;
                  case 3:
                    //我的
                    if (mineSetting != null && mineSetting.trackingData != null) {
                      TrackingManager.getInstance().trackClicks(mainFragment.getActivity(), mineSetting.trackingData.click);
                    }
                    break;
                  default:
                    break;
                }
              }
            }
          });
    }
  }
}
