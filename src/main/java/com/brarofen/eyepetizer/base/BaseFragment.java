package com.brarofen.eyepetizer.base;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.log.PageLoggable;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Base of the app's fragments. It works out whether the fragment is really on screen: resumed,
 * not hidden, selected in its pager (user visible hint), and inside a parent fragment that is
 * itself on screen. Each change of that state calls onVisibilityChanged and
 * onUserVisibilityChanged, and a change to visible also calls onPageShown. Child fragments are
 * re-checked whenever their parent changes.
 */
public abstract class BaseFragment extends RxFragment {

  private boolean visibleToUser;

  /**
   * The visibility last reported to the hooks.
   */
  public boolean isVisibleToUser() {
    return visibleToUser;
  }

  /**
   * The page URL of the hosting activity when it logs its own page, so a nested page does not
   * log itself on top of it. Null otherwise.
   */
  public String getHostPageUrl() {
    if (getActivity() instanceof PageLoggable) {
      return ((PageLoggable) getActivity()).pageUrl();
    }
    return null;
  }

  public void onVisibilityChanged(boolean visible) {
  }

  public void onUserVisibilityChanged(boolean visibleToUser) {
  }

  /**
   * Called each time the fragment comes on screen, after the visibility hooks.
   */
  public void onPageShown() {
  }

  private boolean isShownOnScreen() {
    if (!isResumed() || isHidden() || !getUserVisibleHint()) {
      return false;
    }
    Fragment parent = getParentFragment();
    if (parent instanceof BaseFragment) {
      return ((BaseFragment) parent).isShownOnScreen();
    }
    return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
  }

  void updateVisibility() {
    boolean visible = isShownOnScreen();
    if (visible != visibleToUser) {
      visibleToUser = visible;
      onVisibilityChanged(visible);
      onUserVisibilityChanged(visible);
      if (visible) {
        onPageShown();
      }
    }
    if (isAdded()) {
      for (Fragment child : getChildFragmentManager().getFragments()) {
        if (child instanceof BaseFragment) {
          ((BaseFragment) child).updateVisibility();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    updateVisibility();
  }

  @Override
  public void onPause() {
    super.onPause();
    updateVisibility();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    updateVisibility();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    updateVisibility();
  }
}
