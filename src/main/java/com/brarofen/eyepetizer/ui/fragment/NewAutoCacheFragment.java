/*
 * List of automatically cached videos, created through newInstance with the AUTO_CACHE list type
 * in its arguments and backed by a CacheAdapter. Loading only starts the list helper. After each
 * load a tips banner may be laid over the list, at most once per stored preference.
 * setAutoCacheEnabled forwards its flag to the adapter's manage mode.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.List;

import common.CacheAdapter;
import common.PreferenceUtils;
import common.ViewLogger;
import common.ViewUtils;

public class NewAutoCacheFragment extends VideoListFragment{

  @Override protected void initAdapter() {
    adapter = new CacheAdapter<>();
    recycleView.setAdapter(adapter);
  }

  public void refreshCache() {
    reload();
  }

  @Override protected void loadData(Bundle args) {
    // Loading goes to the list helper; the args bundle is not read here.
    dataList.getHelper().startLoading();
  }

  @Override @SuppressWarnings("unchecked") protected void onDataLoaded(Object extra, List videoList) {
    super.onDataLoaded(extra, videoList);
    showCacheTips(videoList);
  }

  public static NewAutoCacheFragment newInstance() {
    NewAutoCacheFragment fragment = new NewAutoCacheFragment();
    Bundle args = new Bundle();
    // The list type is stored as its enum name string.
    args.putString("argu_type", VideoListType.AUTO_CACHE.name());
    fragment.setArguments(args);
    return fragment;
  }

  public void setAutoCacheEnabled(boolean enabled) {
    // Does nothing before initAdapter has run, or when the adapter is of another type.
    if (adapter == null || !(adapter instanceof CacheAdapter)) {
      return;
    }
    ((CacheAdapter) adapter).setManageMode(enabled);
  }

  private void showCacheTips(List<Video> videoList) {
    // The banner needs a non-empty list, auto download enabled (default off) and no earlier
    // showing; the shown flag is saved once the banner is added.
    if (videoList == null || videoList.size() == 0) {
      return;
    }

    if (!PreferenceUtils.getBoolean("ENABLE_AUTO_DOWNLOAD", false)) {
      return;
    }

    if (PreferenceUtils.getBoolean("AUTO_DOWNLOAD_TIPS_SHOWED", false)) {
      return;
    }

    // A non-null reference means this fragment instance already inflated the banner, so it is
    // never added twice.
    if (cacheTipsView == null) {
      cacheTipsView = (FrameLayout) ViewUtils.inflate(getActivity(), R.layout.view_autocache_tips);
      CustomFontTextView tipsTextView = (CustomFontTextView) cacheTipsView.findViewById(R.id.cache_tips);
      ImageView okButton = (ImageView) cacheTipsView.findViewById(R.id.auto_cache_view_tips_btn);
      if (tipsTextView != null && okButton != null) {
        // The banner is added only when the root is a ViewGroup; otherwise the shown flag is not
        // saved.
        if (getView() instanceof ViewGroup) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
          ((ViewGroup)getView()).addView(cacheTipsView, params);
          // The stored maximum count, default 5, is filled into the tip text.
          int maxCount = PreferenceUtils.getInt("AUTO_CACHE_MAX_COUNT", 5);
          tipsTextView.setText(String.format(getString(R.string.auto_cache_view_tips), maxCount));
          okButton.setOnClickListener(new View.OnClickListener() {
            // Removes the banner from the root but keeps the reference, so this instance will not
            // add it again.
            @Override public void onClick(View v) {
              ((ViewGroup) getView()).removeView(cacheTipsView);
            }
          });
          PreferenceUtils.putBoolean("AUTO_DOWNLOAD_TIPS_SHOWED", true);
          ViewLogger.getInstance().setViewLog(cacheTipsView, ViewLogPackage.Element.CARD, ViewLogPackage.Action.REDIRECT, "auto_cache_tips");
          EyepetizerLogger.logShow(cacheTipsView.getContext(), cacheTipsView, "auto_cache_tips");
        }
      }
    }
  }

  private FrameLayout cacheTipsView;

  @Override protected int getLayoutId() {
    return R.layout.fragment_video_list_without_actionbar;
  }
}
