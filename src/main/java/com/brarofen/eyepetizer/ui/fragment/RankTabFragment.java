/*
 * Hosts a swipeable tab strip of rank lists, one tab per title in the rank title array, each
 * backed by a RankVideoListFragment. newRankFragment builds each list from the common video list
 * arguments for a rank URL plus the strategy name. The adapter keeps the fragment for each of the
 * first three positions, both when it creates one in getItem and when the fragment manager hands
 * one back in instantiateItem, so refreshCurrentList can reach the instance actually on screen.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabHeaderFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class RankTabFragment extends BaseLoggerFragment {

  private CustomViewPager viewPager;
  private RankPagerAdapter pagerAdapter;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_with_viewpager, container, false);
    setupViews(view);
    return view;
  }

  private void setupViews(View view) {
    viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
    pagerAdapter = new RankPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // With three tabs a limit of five keeps every tab's fragment alive while swiping.
    viewPager.setOffscreenPageLimit(5);

    SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
    slidingTabLayout.setTabStrip(new SlidingTabHeaderFooterStrip(getActivity()));
    slidingTabLayout.setCustomTabView(R.layout.view_category_tab, R.id.tab_title);
    slidingTabLayout.setDistributeEvenly(true);
    slidingTabLayout.setViewPager(viewPager);
  }

  public void refreshCurrentList() {
    // getItem returns the cached fragment stored by instantiateItem, so the refresh reaches the
    // attached instance instead of creating a new one.
    Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
    if (fragment instanceof VideoListFragment) {
      ((VideoListFragment) fragment).refresh();
    }
  }

  private static String buildRankUrl(String strategy) {
    // Always requests ten entries; only the strategy part varies.
    return "http://api.example/api/v3/ranklist?num=10&strategy=" + strategy;
  }

  /** A rank list of the common list's arguments plus the "strategy" its page name reads. */
  private static RankVideoListFragment newRankFragment(String strategy) {
    RankVideoListFragment fragment = new RankVideoListFragment();
    // Takes the arguments CommonVideoListFragment.newInstance builds for the URL and adds
    // "strategy" to the same bundle.
    Bundle bundle = CommonVideoListFragment.newInstance(buildRankUrl(strategy)).getArguments();
    bundle.putString("strategy", strategy);
    fragment.setArguments(bundle);
    return fragment;
  }

  class RankPagerAdapter extends FragmentPagerAdapter {

    /**
     * Field initializers run in the constructor and read the outer fragment's resources, so the
     * adapter must be built while the fragment is attached, as setupViews does.
     */
    private String[] tabTitles =
        getResources().getStringArray(R.array.rank_container_tab_title);

    private RankVideoListFragment weeklyFragment;
    private RankVideoListFragment monthlyFragment;
    private RankVideoListFragment historicalFragment;

    public RankPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      // The base class returns a fragment the manager already holds for this position, else calls
      // getItem; storing it here keeps the fields pointing at the live fragment after a restore.
      Object item = super.instantiateItem(container, position);
      if (0 == position) {
        weeklyFragment = (RankVideoListFragment) item;
      } else if (1 == position) {
        monthlyFragment = (RankVideoListFragment) item;
      } else if (2 == position) {
        historicalFragment = (RankVideoListFragment) item;
      }
      return item;
    }

    @Override public Fragment getItem(int position) {
      if (0 == position) {
        if (weeklyFragment == null) {
          weeklyFragment = newRankFragment("weekly");
        }
        return weeklyFragment;

      } else if (1 == position) {
        if (monthlyFragment == null) {
          monthlyFragment = newRankFragment("monthly");
        }
        return monthlyFragment;

      } else if (2 == position) {
        if (historicalFragment == null) {
          historicalFragment = newRankFragment("historical");
        }
        return historicalFragment;

      }

      // getCount comes from the title array, so that array must have at most three entries or the
      // pager reaches this throw.
      throw new IllegalArgumentException("position is invalid " + position);
    }

    @Override public int getCount() {
      return tabTitles.length;
    }
  }
}
