/*
 * Shows a start-up landing screen that presents each body of the configured start-page ad as a
 * page in a ViewPager, with a row of progress bars, one per page. onCreateView reads the configs
 * and, if there is no config or the body list is null or empty, calls finishLanding at once.
 * Otherwise it builds one page and one bar per body, then starts timing page 0 through
 * startCurrentBody. currentPage, progressViews and progressTimer are shared by startCurrentBody,
 * advancePage, cancelTimer and finishLanding. advancePage moves to the next page, or ends the
 * landing after the last one.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.advertise.binding.AdClickHelper;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.ui.view.ProgressViewII;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.listener.PullGestureDetector;
import com.brarofen.eyepetizer.ui.view.slidingtab.CircleIndicator;
import com.brarofen.eyepetizer.util.AssetMover;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

import java.util.ArrayList;
import java.util.List;

public class GroupLandingFragment extends BaseTrackingFragment {

  @BindView(R.id.playero)
  RelativeLayout playerLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.indicator)
  CircleIndicator circleIndicator;
  @BindView(R.id.top_label)
  TextView topLabel;
  @BindView(R.id.top_area_can_skip)
  LinearLayout topAreaCanSkip;
  @BindView(R.id.top_area_can_skips)
  LinearLayout topAreaCanSkips;
  @BindView(R.id.skip_text)
  CustomFontTextView skipText;
  @BindView(R.id.skip_time)
  CustomFontTextView skipTime;
  @BindView(R.id.v_progresses)
  LinearLayout v_progresses;


  boolean isSkipping;
  ConfigsBean.StartPageAd startPageAd;
  ViewPagerAdapter pagerAdapter;
  /**
   * Index of the page being timed. startCurrentBody reads it and advancePage increments it.
   */
  int currentPage = 0;
  int elapsedTime;
  private View rootView;
  private PullGestureDetector gestureDetector;
  /**
   * Holds at most one pending main-thread runnable, because every place that replaces or ends it
   * removes the old one first.
   */
  private Runnable progressTimer;
  /**
   * One bar per body, kept in page order and rebuilt on each onCreateView.
   */
  private List<ProgressViewII> progressViews = new ArrayList<>();
  ProgressViewII currentProgressView;
  boolean isDestroyed;
  int prevPage = 0;
  int pendingPage = 0;

  @Override
  public String pageUrl() {
    return "landing/multi_pic";
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_landing_group, container, false);
    // Binding has to happen before any view field below is used.
    ButterKnife.bind(this, rootView);


    AssetMover.moveAssetsToSdCard(getContext());


    ConfigsBean config = ConfigsManager.getConfigs();
    // On these early returns the pager, the bars and the timer are never set up, so the later
    // methods must not be relied on.
    if (config == null) {
      finishLanding();
      return rootView;
    }

    startPageAd = config.getStartPageAd();
    if (startPageAd == null || startPageAd.getBodyList() == null || startPageAd.getBodyList().size() == 0) {
      finishLanding();
      return rootView;
    }

    skipTime.setVisibility(View.GONE);

    int photoNumber = startPageAd.getBodyList().size();

    List<View> pageViews = new ArrayList();
    for (int i = 0; i < startPageAd.getBodyList().size(); i++) {
      final ConfigsBean.Body value = startPageAd.getBodyList().get(i);
      // The page is inflated with no parent, so the root's layout_ attributes are ignored and the
      // pager supplies the layout params when it adds the page.
      View view = LayoutInflater.from(EyepetizerApplication.getInstance()).inflate(R.layout.page_item_landing_group, null);
      final ImageView imageView = view.findViewById(R.id.image);
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ADClickerInfoView adClickerInfoView = view.findViewById(R.id.view_ad_click_more);

      // The callback passed here calls cancelTimer, which removes the pending progress runnable
      // for this screen.
      AdClickHelper.bindAdClick(getActivity(), this, value, adClickerInfoView, imageView, ()-> cancelTimer());

      pageViews.add(view);
    }
    pagerAdapter = new ViewPagerAdapter(pageViews);
    circleIndicator.setVisibility(View.GONE);
    gestureDetector = new PullGestureDetector(getContext());

    //设置适配器
    viewPager.setAdapter(pagerAdapter);
    circleIndicator.setViewPager(viewPager);
    topAreaCanSkip.setVisibility(View.VISIBLE);
    topAreaCanSkips.setVisibility(View.VISIBLE);
    // Each margin is raised by the status bar height on top of its current value. Running this
    // block twice would push the views down twice.
    if (CommonUtils.hasNotch(this)) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLabel.getLayoutParams();
      layoutParams.topMargin += CommonUtils.getStatusBarHeight();
      topLabel.setLayoutParams(layoutParams);

      layoutParams = (RelativeLayout.LayoutParams) topAreaCanSkip.getLayoutParams();
      layoutParams.topMargin += CommonUtils.getStatusBarHeight();
      topAreaCanSkip.setLayoutParams(layoutParams);

      layoutParams = (RelativeLayout.LayoutParams) topAreaCanSkips.getLayoutParams();
      layoutParams.topMargin += CommonUtils.getStatusBarHeight();
      topAreaCanSkips.setLayoutParams(layoutParams);
    }

    // Clearing first keeps a rebuild from stacking duplicate bars next to the old ones.
    v_progresses.removeAllViews();
    progressViews.clear();
    int itemCount = startPageAd.getBodyList().size();
    int margin = ManagerUtils.dpToPx(getContext(), 4);
    for (int i = 0; i < itemCount; i++) {
      // Zero width with weight 1 splits the row equally. For example, with 3 bodies each bar gets
      // a third of the width, less 4dp of margin on each side.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
      layoutParams.weight = 1;
      layoutParams.leftMargin = margin;
      layoutParams.rightMargin = margin;

      ProgressViewII progressView = new ProgressViewII(getContext());
      progressView.setLayoutParams(layoutParams);
      v_progresses.addView(progressView);
      progressViews.add(progressView);
    }

    ConfigsBean.Body value = startPageAd.getBodyList().get(0);
    // currentPage starts at 0, so the first body is the one timed here.
    startCurrentBody();

    topLabel.setVisibility(startPageAd.showAdTag ? View.VISIBLE : View.GONE);

    //Tracking Page View Show
    if (startPageAd.getBodyList().get(0).getTrackingData() != null) {
      AdTrackerHelper.getInstance().trackConfigViewList(startPageAd.getBodyList().get(0).getTrackingData().getShow());
    }

    viewPager.addOnPageChangeListener(new GroupLandingPageChangeListener(this));

    gestureDetector.setListener(new GroupLandingPullListener(this));
    viewPager.setOnTouchListener(gestureDetector);


    return rootView;
  }


  /**
   * Fills the bars before currentPage, empties the bars after it and resets the current one. It
   * then replaces the timer with a new runnable posted after 1 ms. The configured duration is in
   * seconds, and any value of 0 or less becomes 1. For example, a duration of 3 gives a max of
   * 3000, and a duration of 0 gives 1000.
   */
  final void startCurrentBody() {
    for (int i = 0; i < progressViews.size(); i++) {
      if (i < currentPage) {
        ProgressViewII progressView = progressViews.get(i);
        progressView.setProgress(progressView.getMax());
      } else if (i > currentPage) {
        progressViews.get(i).setProgress(0);
      }
    }


    elapsedTime = 0;
    currentProgressView = progressViews.get(currentPage);
    currentProgressView.setProgress(0);
    // Removing the old runnable first keeps two timers from driving bars at the same time.
    if (progressTimer != null) {
      ThreadHelper.removeFromMain(progressTimer);
      progressTimer = null;
    }
    int duration = startPageAd.getDuration();
    if (duration <= 0) {
      duration = 1;
    }
    duration *= 1000;
    currentProgressView.setMax(duration);
    // The skip areas and their click handler are set again for every page, following the ad's
    // isCanSkip flag.
    if (startPageAd.isCanSkip()) {
      topAreaCanSkip.setVisibility(View.VISIBLE);
      topAreaCanSkips.setVisibility(View.VISIBLE);
      topAreaCanSkip.setOnClickListener(v -> {
        finishLanding();
      });
    } else {
      topAreaCanSkip.setVisibility(View.GONE);
      topAreaCanSkips.setVisibility(View.GONE);
      topAreaCanSkip.setOnClickListener(null);
    }
    progressTimer = new GroupLandingProgressRunnable(this, duration);
    ThreadHelper.postToMainDelayed(progressTimer, 1);
  }

  private void cancelTimer() {
    if (progressTimer != null) {
      ThreadHelper.removeFromMain(progressTimer);
      progressTimer = null;
    }
  }

  /**
   * Static helper that takes the fragment explicitly. For example, with 3 bodies and currentPage
   * 2, the increment gives 3, which equals the size, so the index wraps to 0 and the landing ends.
   * Any smaller index smooth-scrolls the pager to that page.
   */
  static void advancePage(GroupLandingFragment groupLandingFragment) {
    groupLandingFragment.currentPage++;
    if (groupLandingFragment.currentPage == groupLandingFragment.startPageAd.getBodyList().size()) {
      groupLandingFragment.currentPage = 0;
      groupLandingFragment.finishLanding();
    } else {
      groupLandingFragment.viewPager.setCurrentItem(groupLandingFragment.currentPage, true);

    }

  }

  /**
   * The timer is cancelled before leaving so no runnable fires after the main page opens. The
   * activity is finished only while ManagerUtils.isFragmentAlive reports this fragment alive.
   */
  private void finishLanding() {
    if (progressTimer != null) {
      ThreadHelper.removeFromMain(progressTimer);
      progressTimer = null;
    }
    DeepLinkHandler.openMainDetailPage(getActivity(), false);

    if (ManagerUtils.isFragmentAlive(GroupLandingFragment.this)) {
      getActivity().finish();
    }
  }

  /**
   * Does nothing when no ad was loaded or when the ad's canSkip field is false.
   */
  public void skipLanding() {
    if (startPageAd == null) {
      return;
    }
    if (!startPageAd.canSkip) {
      return;
    }
    finishLanding();
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Serves a fixed list of prebuilt page views. instantiateItem adds the stored view to the
   * container and returns that same view as the key, which is why isViewFromObject compares with
   * ==. A null list gives a count of 0.
   */
  public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
      this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return views != null && views.size() > 0 ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      container.addView(views.get(position));

      return views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-add every page.
      return PagerAdapter.POSITION_NONE; // Marking that we dont know which is the new position, so destroy and recreate view
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

}
