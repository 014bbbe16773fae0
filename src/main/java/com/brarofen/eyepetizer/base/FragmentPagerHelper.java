package com.brarofen.eyepetizer.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizercard.widget.lockablescroll.LockableFragmentPagerAdapter;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;

/**
 * Puts pages into a screen in one of two ways. Container pages: add, show, hide and remove
 * fragments in a container view, collected in one transaction that commit() applies. Pager pages:
 * a pager and the adapter given to setAdapter, handed to the pager on commit(). The factories differ only in
 * which fragment manager they use; the call sites name them in several ways.
 */
public class FragmentPagerHelper {

  private final FragmentManager fragmentManager;
  private final ViewPager viewPager;
  private PagerAdapter adapter;
  private FragmentTransaction transaction;

  FragmentPagerHelper(FragmentManager fragmentManager, ViewPager viewPager) {
    this.fragmentManager = fragmentManager;
    this.viewPager = viewPager;
  }

  /**
   * Pages of an activity, in containers of its own layout or of a fragment attached to it.
   */
  public static FragmentPagerHelper create(FragmentActivity activity) {
    return new FragmentPagerHelper(activity.getSupportFragmentManager(), null);
  }

  /**
   * Pages inside fragment, in containers of its view: its child fragment manager when child is
   * true, otherwise the manager the fragment itself belongs to.
   */
  public static FragmentPagerHelper createForFragment(Fragment fragment, boolean child) {
    return new FragmentPagerHelper(
        child ? fragment.getChildFragmentManager() : fragment.getParentFragmentManager(), null);
  }

  public static FragmentPagerHelper forFragment(Fragment fragment) {
    return createForFragment(fragment, true);
  }

  public static FragmentPagerHelper from(Fragment fragment) {
    return createForFragment(fragment, true);
  }

  public static FragmentPagerHelper with(Fragment fragment) {
    return createForFragment(fragment, true);
  }

  /**
   * Pages of pager, a view inside fragment, through the fragment's child fragment manager.
   */
  public static FragmentPagerHelper create(Fragment fragment, ViewPager pager) {
    return new FragmentPagerHelper(fragment.getChildFragmentManager(), pager);
  }

  public static FragmentPagerHelper forPager(Fragment fragment, ViewPager pager) {
    return create(fragment, pager);
  }

  public static FragmentPagerHelper withPager(Fragment fragment, ViewPager pager) {
    return create(fragment, pager);
  }

  public static FragmentPagerHelper with(Fragment fragment, ViewPager pager) {
    return create(fragment, pager);
  }

  private FragmentTransaction transaction() {
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    return transaction;
  }

  /**
   * Adds fragment to the container containerId unless it is already added.
   */
  public FragmentPagerHelper add(Fragment fragment, int containerId) {
    if (!fragment.isAdded()) {
      transaction().add(containerId, fragment);
    }
    return this;
  }

  public FragmentPagerHelper show(Fragment fragment) {
    transaction().show(fragment);
    return this;
  }

  public FragmentPagerHelper hide(Fragment fragment) {
    transaction().hide(fragment);
    return this;
  }

  public FragmentPagerHelper remove(Fragment fragment) {
    transaction().remove(fragment);
    return this;
  }

  public FragmentPagerHelper setAdapter(PagerAdapter adapter) {
    this.adapter = adapter;
    return this;
  }

  /**
   * Applies the collected adds, shows and hides, allowing state loss because a tab switch can come
   * from a delayed callback; then gives the adapter to the pager if it does not have it yet.
   */
  public void commit() {
    if (transaction != null) {
      transaction.commitAllowingStateLoss();
      transaction = null;
    }
    if (viewPager != null && adapter != null && viewPager.getAdapter() != adapter) {
      // The typed overload keeps the adapter where the pager forwards its lock state.
      if (viewPager instanceof LockableNestedFragmentPager && adapter instanceof LockableFragmentPagerAdapter) {
        ((LockableNestedFragmentPager) viewPager).setAdapter((LockableFragmentPagerAdapter) adapter);
      } else {
        viewPager.setAdapter(adapter);
      }
    }
  }

  public void setup() {
    commit();
  }

  public void apply() {
    commit();
  }

  /**
   * Like commit, but a pager that already shows the adapter is told that its pages changed.
   */
  public void refresh() {
    if (viewPager != null && adapter != null && viewPager.getAdapter() == adapter) {
      adapter.notifyDataSetChanged();
      return;
    }
    commit();
  }
}
