/*
 * Video list page that hides the bound old-user tip once the base class has initialized its views.
 * The other overrides call straight through to VideoListFragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class MyFollowFragment extends VideoListFragment {
  @BindView(R.id.old_user_tip)
  protected CustomFontTextView oldUserTip;

  @Override
  protected void initViews() {
    super.initViews();
    oldUserTip.setVisibility(View.GONE);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getArguments().getBoolean("is_owner");
  }

  @Override
  protected void reload() {
    super.reload();
  }
}
