/*
 * Shows a video list whose layout includes a network-error stub and a back button, and reads an
 * optional "date" argument. It forwards taps on the empty tip to clickListener when one is set. It
 * reports no page URL and turns off restoring from cache.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;

public class RCWeeklyListFragment extends VideoListFragment {
  public String getDate() {
    return date;
  }

  @BindView(R.id.placeholder_view)
  protected ViewStub networkErrorViewStub;

  /**
   * Stays null when the fragment has no arguments or no "date" entry.
   */
  private String date;
  private View.OnClickListener clickListener;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_rc_weekly_list;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      date = getArguments().getString("date");
    }
  }

  /**
   * Left empty because date is read in onActivityCreated instead.
   */
  @Override
  protected void parseArguments(Bundle savedInstanceState) {

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The tap goes through a null check, so tapping the empty tip does nothing while clickListener
    // is unset.
    emptyTip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onClick(v);
        }
      }
    });
  }

  @Override
  public String pageUrl() {
    return null;
  }

  /**
   * Returns false, so this list never asks to be restored from the cache.
   */
  @Override
  protected boolean restoreFromCache() {
    return false;
  }
}
