/*
 * Hosts the home screen's main tab pager and turns deep-link URIs and bus events into tab
 * switches, sub-tab events or the publish flow. onCreateView builds the pager and sliding tab
 * strip, then calls handleIntentUri, which reads the host activity's intent data. That data either
 * selects a top tab, posts an RxBus event for a nested pager, or writes a tag draft and starts
 * publishing. onActivityCreated wires the bubble click and subscribes eventListener, and
 * onDestroyView unregisters both listeners and the upload view. The publish guide slides up only
 * while its preference flag is unset, and hideGuideRunnable hides it again after ten seconds.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;
import com.brarofen.eyepetizer.ui.adapter.MainTabPagerAdapter;
import com.brarofen.eyepetizer.ui.view.BubbleTabView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.upload.UploadView;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.google.gson.Gson;

import common.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends ViewPagerTrackingFragment {

  /**
   * These view fields are filled by ButterKnife.bind in onCreateView and are null before it runs.
   */
  @BindView(R.id.view_pager) CustomViewPager viewPager;
  @BindView(R.id.slide_tab) SlidingTabLayout slidingTabLayout;
  @BindView(R.id.bubble_view) BubbleTabView bubbleView;
  @BindView(R.id.iv_ugc_guide) ImageView ivUgcGuide;
  @BindView(R.id.rl_ugc_guide) RelativeLayout rlUgcGuide;
  @BindView(R.id.rlPublishGuide) RelativeLayout rlPublishGuide;
  @BindView(R.id.uploadView) UploadView uploadView;
  MainTabPagerAdapter pagerAdapter;
  /**
   * Index into R.array.main_tabs chosen from the deep link; -1 means no tab matched, and the
   * closing setCurrentItem in handleIntentUri is then skipped.
   */
  int selectedTab = -1;
  int tabPosition;
  private View rootView;
  /**
   * Read only by pageUrl: when it is a BaseTrackingFragment, its page URL is reported in place of
   * this class's simple name.
   */
  Fragment delegateFragment;

  /**
   * Code 135 moves the pager to tab 1 only while HomePageActivity is on top. Code 146 shows the
   * publish guide, and code 147 slides the guide down if it is visible.
   */
  private final RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
    @Override public void call(RxEvent event) {
      if (event.getCode() == 135) {

        if (ActivityNavigator.isTopActivity(HomePageActivity.class, EyepetizerApplication
            .getInstance())) {
          if (viewPager != null && viewPager.getCurrentItem() != 1) {
            // The count check keeps setCurrentItem(1) off an adapter with one page or none.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
              viewPager.setCurrentItem(1, false);
            }
          }
          // Posted whenever HomePageActivity is on top, even when tab 1 was already current.
          RxBus.getInstance().post(new RxEvent(140));
        }
      } else if (event.getCode() == 146) {
        showPublishGuide(HomePageFragment.this);
      } else if (event.getCode() == 147) {
        if (rlPublishGuide != null && rlPublishGuide.getVisibility() == View.VISIBLE) {
          CommonUtils.slideDown(rlPublishGuide, 300);
        }
      }
    }
  };

  /**
   * Scheduled when the guide is shown and again on each resume while it is visible; it slides the
   * guide down only if it is still showing.
   */
  Runnable hideGuideRunnable = new Runnable() {
    @Override public void run() {
      if (rlPublishGuide.getVisibility() == View.VISIBLE) {
        CommonUtils.slideDown(rlPublishGuide, 300);
      }
    }
  };

  /**
   * Returns early if the guide was shown before or is visible now. Otherwise it reports the task,
   * then slides the guide in from one own-height below its place over 300 ms.
   */
  static void showPublishGuide(HomePageFragment fragment) {
    if (AppPrefs.getBoolean("ugc_pulbish_guide", false) || fragment
        .rlPublishGuide.getVisibility() == View.VISIBLE) {
      return;
    }

    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("task_action", "new_user_upload_pop_up");
      ManagerUtils.reportTask(SensorsLogConst.Tasks.NEW_USER_UPLOAD, jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    fragment.rlPublishGuide.setVisibility(View.VISIBLE);
    TranslateAnimation animation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    animation.setDuration(300);
    fragment.rlPublishGuide.startAnimation(animation);
    // Stored as soon as the guide appears, so it is not shown again even if the app stops before
    // the hide runs.
    AppPrefs.putBoolean("ugc_pulbish_guide", true);
    fragment.rlPublishGuide.setOnClickListener(new HomePageUploadClickListener(fragment));
    // 10 * 1000 ms gives ten seconds before hideGuideRunnable runs.
    ManagerUtils.postToExecutorDelayed(fragment.hideGuideRunnable, 10 * 1000);
  }

  /**
   * Logs the publish click, then leaves the login check and the publish screen to PublishHelper.
   */
  static void startPublish(HomePageFragment fragment) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.PUBLISH, "publish", "");
    PublishHelper.checkLoginAndPublish(fragment.getActivity(), null);
  }

  @Override public String pageUrl() {
    if (delegateFragment != null && delegateFragment instanceof BaseTrackingFragment) {
      return ((BaseTrackingFragment) delegateFragment).pageUrl();
    } else {
      return HomePageFragment.class.getSimpleName();
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    bubbleView.setOnBubbleClickListener(new BubbleTabView.BubbleClickListener() {
      @Override public void onBubbleClick() {
        AlertHelper.getInstance().hideAlert(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUBBLE,
            SensorsLogConst.ClickAction.NOTIFICATION_BUBBLE, "notification_bubble", null);
        // Tab 3 is forced first, and the next check confirms the pager really moved before its
        // page is touched.
        if (viewPager.getCurrentItem() != 3) {
          viewPager.setCurrentItem(3, false);
        }

        if (viewPager.getCurrentItem() == 3) {
          Fragment currentFragment = null;
          try {
            // getItem can throw IllegalArgumentException, which is caught; a null or
            // non-NotificationFragment result ends the click without selecting a sub-tab.
            currentFragment = pagerAdapter.getItem(3);
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          }
          if (currentFragment == null || !(currentFragment instanceof NotificationFragment)) {
            return;
          }

          ((NotificationFragment) currentFragment).selectTab(1);
        }
      }
    });

    // Subscription is tied to this fragment's lifecycle; onDestroyView also removes the listener
    // directly.
    RxBus.getInstance().subscribeWithLifecycle(this, eventListener);

    // Paired with removeView in onDestroyView.
    UploadManager2.getInstance().addView(uploadView);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // The inflated root is kept across view recreations, so later calls rebind the same view and
    // give it a fresh adapter.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    ButterKnife.bind(this, rootView);

    // The child fragment manager nests the tab pages inside this fragment.
    pagerAdapter = new MainTabPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // With swiping off, pages change only through the tab strip or setCurrentItem.
    viewPager.setScrollEnabled(false);

    slidingTabLayout.setTabColorizer(new HomePageTabLayoutListener(this));

    slidingTabLayout.setTabTextColors(getResources().getColorStateList(R.color.main_tabs_text_color_selector));

    slidingTabLayout.setTabViewRes(R.layout.view_main_tab_item, 0);

    slidingTabLayout.setViewPager(viewPager, false);

    slidingTabLayout.setOnPageChangeListener(new HomePageOnPageChangeListener(this));

    slidingTabLayout.setTabSelectedListener(new HomeTabSelectListener(this));

    // Runs after the pager has its adapter, so the setCurrentItem calls inside can take effect.
    handleIntentUri();
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    if (bubbleView != null) {
      RxBus.getInstance().removeListener(bubbleView);
    }
    UploadManager2.getInstance().removeView(uploadView);
    RxBus.getInstance().removeListener(eventListener);
  }

  @Override public void onResume() {
    super.onResume();
    // Re-arms the ten-second hide because the guide may still be up when the fragment returns.
    if (rlPublishGuide.getVisibility() == View.VISIBLE) {
      ManagerUtils.postToExecutorDelayed(hideGuideRunnable, 10 * 1000);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Both are null before onCreateView; otherwise the hint is passed to the current page's
    // fragment.
    if (pagerAdapter != null && viewPager != null) {
      try {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
          fragment.setUserVisibleHint(isVisibleToUser);
        }
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  @SuppressLint("UseRequireInsteadOfGet")
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On request code 400, publishing starts only if both storage permissions are now granted;
    // otherwise a toast is shown.
    if (requestCode == 400) {
      if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE)) {
        PublishHelper.startPublish(getActivity(), null);
      } else {
        CommonUtils.showToast(
            "\u83b7\u53d6\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u5df2\u6b63\u786e\u6388\u4e88");
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    ManagerUtils.putBooleanSetting("pre_show_refresh_toast", true);
  }

  /**
   * Branches are tried in order, so a homepage URI containing both "selected" and "community"
   * takes the "selected" branch. For example, a homepage URI containing "community" with
   * tabIndex=2 sets selectedTab to 1, moves the pager there and posts RxEvent(142, 2). Hosts that
   * no branch handles fall through to the main_tabs match.
   */
  public void handleIntentUri() {
    if (getActivity() != null
        && getActivity().getIntent() != null
        && getActivity().getIntent().getData() != null) {
      Uri uri = getActivity().getIntent().getData();

      if (uri == null) {
        return;
      }
      if (viewPager == null) {
        return;
      }
      // Slashes are stripped from the host before it is compared with the tab names.
      final String host = uri.getHost().replaceAll("/", "");

      String[] tabs = getActivity().getResources().getStringArray(R.array.main_tabs);
      // The first equal name wins; with no match, selectedTab keeps its earlier value.
      for (int i = 0; i < tabs.length; i++) {
        if (tabs[i].equals(host)) {
          selectedTab = i;
          break;
        }
      }
      // newTabIndex is preferred over tabIndex. This branch returns before the closing
      // setCurrentItem, so the top tab does not change even if "feed" matched a tab name.
      if ("feed".equals(host)) {
        String tabIndex = uri.getQueryParameter("newTabIndex");
        if (tabIndex == null) {
          tabIndex = uri.getQueryParameter("tabIndex");
        }
        if (tabIndex != null) {
          int newTabIndex = Integer.valueOf(tabIndex.trim());
          RxBus.getInstance().post(new RxEvent(105, newTabIndex));
        }
        return;
      } else if (uri.toString().contains("page/mainpage")) {
        String pageLabel = uri.getQueryParameter("page_label");
        String pageType = uri.getQueryParameter("page_type");
        RxBus.getInstance().post(new RxEvent(171, pageLabel));
        return;
      } else if ("homepage".equals(host) && uri.toString()
          .contains("selected")) {
        // Unlike the feed branch, this one reads only newTabIndex and skips posting when it is
        // empty.
        selectedTab = 0;
        if (viewPager != null && selectedTab >= 0 && viewPager.getCurrentItem() != selectedTab) {
          viewPager.setCurrentItem(selectedTab, false);
        }
        // 层接二级Tab
        String tabIndex = uri.getQueryParameter("newTabIndex");
        if (!TextUtils.isEmpty(tabIndex)) {
          int newTabIndex = Integer.valueOf(tabIndex.trim());
          RxBus.getInstance().post(new RxEvent(133, newTabIndex));
        }
        return;
      } else if ("homepage".equals(host) && uri.toString()
          .contains("community")) {
        selectedTab = 1;
        if (viewPager != null && selectedTab >= 0 && viewPager.getCurrentItem() != selectedTab) {
          viewPager.setCurrentItem(selectedTab, false);
        }
        // 层接二级Tab
        String tabIndex = uri.getQueryParameter("tabIndex");
        if (!TextUtils.isEmpty(tabIndex)) {
          int newTabIndex = Integer.valueOf(tabIndex.trim());
          RxBus.getInstance().post(new RxEvent(142, newTabIndex));
        }
        return;
      } else if ("homepage".equals(host) && uri.toString()
          .contains("notification")) {
        selectedTab = 3;
        if (viewPager != null && selectedTab >= 0 && viewPager.getCurrentItem() != selectedTab) {
          viewPager.setCurrentItem(selectedTab, false);
        }
        // 层接二级Tab
        String tabIndex = uri.getQueryParameter("tabIndex");
        // A missing tabIndex posts no sub-tab event.
        if (tabIndex != null) {
          int _tabIndex = Integer.valueOf(tabIndex.trim());
          RxBus.getInstance().post(new RxEvent(107, _tabIndex));
        }
        return;
      } else if ("homepage".equals(host) && uri.toString()
          .contains("publishWorks")){
        // The draft is written only when both tagId and tagName are non-empty; publishing is
        // scheduled either way.
        String tagId = uri.getQueryParameter("tagId"),
            tagName = uri.getQueryParameter("tagName");

        if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
          try {
            int _tagId = Integer.valueOf(tagId);
            BriefCardModel tagModel = new BriefCardModel();
            tagModel.setId(_tagId);
            tagModel.setTitle(tagName);
            ArrayList<BriefCardModel> tagList = new ArrayList<>();
            tagList.add(tagModel);

            StringBuilder builder = new StringBuilder();
            Gson gson = EyepetizerApplication.getInstance().getGson();
            // Each tag is serialized to JSON followed by ';'.
            for(int i = 0; i < tagList.size(); i++){
              builder.append(gson.toJson(tagList.get(i))).append(";");
            }
            // Drops the last ';', so with one tag this is just that tag's JSON.
            String tagDraft = builder.substring(0, builder.length() - 1);

            // The draft file sits in the parent of the app's files directory and is created only
            // when it does not exist yet.
            File mFile = new File(Objects.requireNonNull(getContext()).getFilesDir().getParent() + "/draft_tag" + ".json");
            boolean isSuccess = true;
            if (!mFile.exists()) {
              isSuccess = mFile.createNewFile();
            }
            if(isSuccess) {
              // The stream opens without append, so earlier draft content is replaced.
              FileOutputStream fos = new FileOutputStream(
                  Objects.requireNonNull(getContext()).getFilesDir().getParent() + "/draft_tag" + ".json");
              fos.write(builder.toString().getBytes());
              fos.close();
              // The draft flag key is suffixed with the current uid.
              AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), "true");
            }
          } catch (Exception e) {
            // Any failure here, including a non-numeric tagId, is only logged.
            Logger.d("Morgan", e);
          }
        }
        // Publishing starts 100 ms later on the main thread, whether or not the draft was saved.
        ThreadHelper.postToMainDelayed(new Runnable() {
          @Override
          public void run() {
            startPublish(HomePageFragment.this);
          }
        },100);
        return;
      } else if ("homepage".equals(host) && uri.toString()
          .contains("discovery")) {
        selectedTab = 1;

        if (viewPager != null && selectedTab >= 0 && viewPager.getCurrentItem() != selectedTab) {
          viewPager.setCurrentItem(selectedTab, false);
        }
        // 层接二级Tab
        String _tabIndex = uri.getQueryParameter("tabIndex");
        if (_tabIndex != null) {
          int tabIndex = Integer.valueOf(_tabIndex.trim());
          RxBus.getInstance().post(new RxEvent(132, tabIndex));
        }
        return;
      }

      // Reached only for hosts no branch handled; it uses the index found in main_tabs.
      if (viewPager != null && selectedTab >= 0 && viewPager.getCurrentItem() != selectedTab) {
        viewPager.setCurrentItem(selectedTab, false);
      }
    }

    // Checked even when the intent has no data. With the flag set, it opens the detail page for
    // item 0 of page 0 of a FEED list.
    Bundle arguments = getArguments();
    if (arguments != null && arguments.getBoolean(
        "extra_key_enter_detail_page")) {
      VideoModel videoModel = new VideoModel();
      videoModel.setHelper(new DataListHelper(VideoListType.FEED));
      videoModel.setPageIndex(0);
      videoModel.setItemIndex(0);
      ActivityNavigator.openDetailFromVideo(getActivity(), videoModel);
    }
  }
}
