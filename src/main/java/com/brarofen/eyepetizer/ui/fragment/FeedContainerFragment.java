/*
 * Hosts the feed pages in a view pager with tabs, using the activity's toolbar when the activity
 * is a ToolbarActivity. If the arguments set "extra_key_enter_detail_page", it opens the detail
 * page for the first feed item right after the pager is built. While the view exists, it keeps one
 * listener registered on ChangeEventBus and unregisters it in onDestroyView. Static helpers let
 * outside classes reach the pager adapter and change the toolbar. showSearchGuide uses a stored
 * preference flag so the search guide appears only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.UserGuide.GuideFragment;
import com.brarofen.eyepetizer.ui.activity.DetailActivity;
import com.brarofen.eyepetizer.ui.activity.ToolbarActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

import unnamed.ChangeEventBus;
import unnamed.FeedCenterClickListener;
import unnamed.FeedChangeListener;
import unnamed.FeedPageChangeListener;
import unnamed.FeedPagerAdapter;
import unnamed.FeedRightClickListener;
import unnamed.FeedTabColorizer;
import unnamed.GuideModel;
import unnamed.PrefsHelper;

public class FeedContainerFragment extends BaseLoggerTabFragment {

  @BindView(R.id.viewpager)
  public CustomViewPager viewPager;
  @BindView(R.id.sliding_tabs)
  public SlidingTabLayout slidingTabLayout;

  /**
   * Comes from the hosting activity, not from this layout, and stays null when the activity is not
   * a ToolbarActivity.
   */
  public ToolbarView toolbar;

  private FeedPagerAdapter pagerAdapter;

  private String todayTitle;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_slide_container, container, false);
    ButterKnife.bind(this, view);
    if (getActivity() instanceof ToolbarActivity) {
      toolbar = ((ToolbarActivity)getActivity()).getToolbar();
    }
    initViewPager();
    Bundle b = getArguments();
    // Missing arguments or a false flag leave the fragment on the feed without opening the detail
    // page.
    if (b != null && b.getBoolean("extra_key_enter_detail_page")) {
      openDetailPage();
    }
    return view;
  }

  /**
   * Non-null only while the listener is registered with ChangeEventBus.
   */
  private ChangeEventBus.Listener changeListener;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Read here rather than in onCreateView; it is used as the toolbar subtitle.
    todayTitle = getString(R.string.today);

    // Each toolbar step in this method is skipped when there is no toolbar.
    if (toolbar != null) {
      toolbar.setRightType(ToolbarView.ActionType.SEARCH);
      toolbar.setSubTitle(todayTitle);

      toolbar.setCenterAreaOnClickListener(new FeedCenterClickListener(this));
      toolbar.setRightAreaOnClickListener(new FeedRightClickListener(this));
    }

    // The null check stops a second listener from being registered while one is still active.
    if (changeListener == null) {
      changeListener = new FeedChangeListener(this);
      ChangeEventBus.register(changeListener);
    }
  }

  @Override
  public void onDestroyView() {
      super.onDestroyView();
      if (changeListener != null) {
          ChangeEventBus.unregister(changeListener);
          // Reset so that the next onViewCreated registers a new listener.
          changeListener = null;
      }
  }

  @Override
  public void onResume() {
      super.onResume();
      if (toolbar != null) {
          toolbar.onResume();
      }
  }

  private void openDetailPage() {
    // The model carries only the FEED helper and position page 0, item 0, so the detail page
    // starts at the first feed entry.
    VideoModel video = new VideoModel();
    video.setHelper(new DataListHelper(VideoListType.FEED));
    video.setPageIndex(0);
    video.setItemIndex(0);
    DetailActivity.start(getActivity(), video, getString(R.string.today));
  }
  
  @Override
  protected CustomViewPager getViewPager() {
      return viewPager;
  }

  private void initViewPager() {
    pagerAdapter = new FeedPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);

    slidingTabLayout
        .setCustomTabColorizer(new FeedTabColorizer(this));
    slidingTabLayout.setColorState(getResources()
        .getColorStateList(R.color.tab_color_selector));
    slidingTabLayout.setCustomTabView(R.layout.view_feed_container_tab, 0);
    slidingTabLayout.setDistributeEvenly(true);
    slidingTabLayout.setViewPager(viewPager);

    slidingTabLayout.setOnPageChangeListener(new FeedPageChangeListener(this));
  }

  public static FeedPagerAdapter getPagerAdapter(
      FeedContainerFragment fragment) {
    return fragment.pagerAdapter;
  }

  public static void updateToolbar(FeedContainerFragment fragment, ToolbarView.ActionType actionType, boolean emptySubTitle) {
    fragment.updateToolbarState(actionType, emptySubTitle);
  }

  /**
   * The right action always changes. The subtitle is cleared to "" only when emptySubTitle is true
   * and is otherwise left as it was.
   */
  private void updateToolbarState(ToolbarView.ActionType actionType, boolean emptySubTitle) {
    toolbar.setRightType(actionType);
    if (emptySubTitle) {
        toolbar.setSubTitle("");
    }
  }

  public void showSearchGuide() {
    // Reads the flag with a default of false, so the guide is skipped once the flag has been
    // stored.
    if (PrefsHelper.getBoolean("GUIDE_SHOWN_SEARCH", false)) {
      return;
    }
    // The flag is written before the guide is shown, so it is not shown again on later calls.
    PrefsHelper.putBoolean("GUIDE_SHOWN_SEARCH", true);
    GuideModel model = new GuideModel();
    model.setDrawable(getResources().getDrawable(R.drawable.guide_search));
    model.setText(getResources().getString(R.string.guide_text_search));
    // The guide points at the toolbar's right view and is shown with the tag "fragment_tag_guide".
    new GuideFragment(toolbar.getRightView(), model).show(getFragmentManager(), "fragment_tag_guide");
  }
}
