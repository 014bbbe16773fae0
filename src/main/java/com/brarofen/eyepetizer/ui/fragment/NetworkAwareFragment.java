/*
 * Base fragment that follows connectivity. onViewCreated reads the current network type, registers
 * with the app NetworkWatcher, and shows a placeholder when the type is -1. Later changes from -1
 * to any other type call refreshIfNeeded, which hides the placeholder and calls the
 * onNetworkRecovered hook. onDestroyView unregisters the listener.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.NetworkWatcher;

public abstract class NetworkAwareFragment
  extends BaseTrackingFragment
  implements NetworkWatcher.NetworkChangeListener
{
  /**
   * Last known network type. The value -1 is the state in which the placeholder is shown.
   */
  private int networkType;
  protected PlaceholderView placeholderView;
  /**
   * Tracks whether the placeholder should be up, even when no view was created.
   */
  private boolean placeholderShown;
  
  public NetworkAwareFragment() {}
  
  @Override
  protected void reportPageDuration(long paramLong)
  {
    // paramLong is a start time in milliseconds, so the logged value is the elapsed time.
    ManagerUtils.logPageDuration(pageUrl(), System.currentTimeMillis() - paramLong);
  }
  
  public int getNetworkType()
  {
    return networkType;
  }
  
  protected void hidePlaceholder()
  {
    placeholderShown = false;
    if (placeholderView != null) {
      placeholderView.hide();
    }
  }
  
  public boolean isPlaceholderShown()
  {
    return placeholderShown;
  }
  
  @Override
  public void onCreate(@Nullable Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }
  
  @Override
  public void onDestroyView()
  {
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
    super.onDestroyView();
  }
  
  /**
   * Subclass hook, called only when the network returns while the placeholder is showing.
   */
  public void onNetworkRecovered() {}
  
  @Override
  public void onNetworkTypeChanged(int paramInt)
  {
    // Only a change from -1 to another type triggers a refresh. For example, -1 then 1 refreshes,
    // while 1 then 0 only stores 0.
    if ((paramInt != -1) && (networkType == -1)) {
      refreshIfNeeded();
    }
    networkType = paramInt;
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    networkType = NetworkUtil.getNetworkType();
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
    if (networkType == -1) {
      showPlaceholder();
    } else {
      hidePlaceholder();
    }
  }
  
  /**
   * The default returns no view, so subclasses without a placeholder only update the flag.
   */
  protected PlaceholderView createPlaceholderView()
  {
    return null;
  }
  
  protected void refreshIfNeeded()
  {
    if (placeholderShown)
    {
      hidePlaceholder();
      onNetworkRecovered();
    }
  }
  
  /**
   * The view is created and its retry handler is attached only once. Later calls reuse the view.
   */
  protected void showPlaceholder()
  {
    placeholderShown = true;
    if (placeholderView == null)
    {
      placeholderView = createPlaceholderView();
      if (placeholderView != null) {
        placeholderView.setRetryClicker(new DelegatingClickListener(this));
      }
    }
    if (placeholderView != null) {
      placeholderView.show();
    }
  }
}
