/*
 * Reports page views and visible time for a fragment. Visibility callbacks and a top-level resume
 * call trackPageView, which builds a tracking URL from pageUrl() and pageParams() and logs it
 * once, until pageTracked is cleared on hide, pause, stop or loss of visibility. visibleStartTime
 * opens a timing interval when the page shows, and reportPageDuration closes it when the page
 * hides. logPageStart and logPageEnd bracket page logging on their own, starting from
 * onViewCreated.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.base.BaseFragment;
import com.brarofen.eyepetizer.cards.tracking.TrackingContext;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.util.UrlUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseTrackingFragment extends BaseFragment
    implements TrackingContext, PageLoggable {

  /**
   * Time in ms when the page last became visible; 0 means no interval is open, so a hide without
   * an earlier show reports nothing.
   */
  private long visibleStartTime;
  /**
   * Set once a page view is logged, and blocks repeat logs until a hide, pause, stop or loss of
   * visibility clears it.
   */
  private boolean pageTracked;
  private List<AdTrackModel> adTrackModels;

  public List<AdTrackModel> getAdTrackModels() {
    return adTrackModels;
  }

  protected String title;
  /**
   * URL passed to the last startPage, cleared on endPage; logPageStart uses it to skip or close a
   * repeat when allowRepeatLog is set.
   */
  private String loggedPageUrl;
  protected boolean allowRepeatLog = false;
  protected String trackingUrl;
  protected String trackingParams;
  protected boolean trackingEnabled = true;

  public String getFragmentTitle() {
    return title;
  }

  /**
   * Logs the page view at most once per visible period, and not at all when tracking is off,
   * sticky, or pageUrl() is empty.
   */
  protected void trackPageView() {
    if (pageTracked) {
      return;
    }
    if (!needTracking()) {
      return;
    }
    if (stickTracking()) {
      return;
    }
    if (TextUtils.isEmpty(pageUrl())) {
      return;
    }
    String url = pageUrl();
    if (TextUtils.isEmpty(url)) {
      url = this.getClass().getSimpleName();
    }
    // Queries are joined in order: from url, from url2, then pageParams(). Each loses a leading
    // '?' and gains a leading '&', and the first '&' is dropped at the end; e.g. if getQuery gives
    // x=1 and the params are y=2, the result is x=1&y=2.
    String query1 = UrlUtils.getQuery(url);

    String url2 = "";
    String query2 = UrlUtils.getQuery(url2);

    String param = pageParams();

    String[] queries = new String[]{query1, query2, param};
    StringBuilder linkedQueryBuilder = new StringBuilder();

    for (String query : queries) {
      if (!TextUtils.isEmpty(query)) {
        if (query.startsWith("?")) {
          query = query.substring(1);
        }
        if (!query.startsWith("&")) {
          query = "&" + query;
        }
        linkedQueryBuilder.append(query);
      }
    }

    String linkedQuery = linkedQueryBuilder.toString();
    linkedQuery = (TextUtils.isEmpty(linkedQuery) ? "" : linkedQuery.substring(1));

    // Paths are joined the same way with '/' separators, url2 first; if stripQuery gives a/b, the
    // tracking URL becomes a/b?x=1&y=2. An empty query still leaves a trailing '?'.
    String[] paths = new String[]{UrlUtils.stripQuery(url2), UrlUtils.stripQuery(url)};
    StringBuilder linkedPathBuilder = new StringBuilder();

    for (String path : paths) {
      if (!TextUtils.isEmpty(path)) {
        if (!path.startsWith("/")) {
          path = "/" + path;
        }
        linkedPathBuilder.append(path);
      }
    }

    String linkedPath = linkedPathBuilder.toString();
    linkedPath = TextUtils.isEmpty(linkedPath) ? "" : linkedPath.substring(1);

    String trackingUrl = linkedPath + "?" + linkedQuery;

    pageTracked = true;

    ManagerUtils.logPageView(trackingUrl, new JSONObject());
    // Stores the parent's hash in the shared TrackingManager when the parent is itself a
    // TrackingContext, and 0 otherwise.
    Fragment parent = getParentFragment();
    if (parent instanceof TrackingContext) {
      int parentHashCode = ((TrackingContext) parent).hashCode();
      parent.getClass().getSimpleName();
      TrackingManager.getInstance().setParentHashCode(parentHashCode);
    } else {
      TrackingManager.getInstance().setParentHashCode(0);
    }
    TrackingManager.getInstance().setCurrentPageUrl(trackingUrl);

  }
  /**
   * Logs the ms elapsed since startTime against pageUrl(); e.g. a start of 1000 and a call at 4500
   * logs 3500.
   */
  protected void reportPageDuration(long startTime) {
    long pageTime = System.currentTimeMillis() - startTime;
    ManagerUtils.logPageDuration(pageUrl(), pageTime);
  }


  public void setAdTrackModels(List<AdTrackModel> adTrackModels) {
    this.adTrackModels = adTrackModels;
  }

  public void setFragmentTitle(String title) {
    this.title = title;
  }

  public void setTrackingUrl(String trackingUrl) {
    this.trackingUrl = trackingUrl;
  }

  @Override
  public boolean needTracking() {
    return true;
  }

  @Override
  public boolean stickTracking() {
    return false;
  }

  @Override
  public void logPageEnd() {
    if (!needTracking()) {
      return;
    }
    String pageUrl = pageUrl();
    if (!TextUtils.isEmpty(pageUrl)) {
      getActivity();
      EyepetizerLogger.endPage();
      loggedPageUrl = null;
    }
  }

  @Override
  public void logPageStart() {
    if (!needTracking()) {
      return;
    }
    String pageUrl = pageUrl();
    // With allowRepeatLog, a start for the page already open is skipped, and a start for a
    // different page first ends the open one. Without it, each call with a non-empty URL starts a
    // page.
    if (allowRepeatLog && loggedPageUrl != null && loggedPageUrl.equals(pageUrl)) {
      return;
    }

    if (allowRepeatLog && !TextUtils.isEmpty(loggedPageUrl)) {
      getActivity();
      EyepetizerLogger.endPage();
      loggedPageUrl = null;
    }

    if (!TextUtils.isEmpty(pageUrl)) {
      getActivity();
      EyepetizerLogger.startPage();
      loggedPageUrl = pageUrl;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hiding closes the timing interval and clears pageTracked, so the next show logs a fresh page
    // view.
    if (hidden) {
      if (visibleStartTime != 0) {
        reportPageDuration(visibleStartTime);
        visibleStartTime = 0L;
      }
      pageTracked = false;
    } else {
      visibleStartTime = System.currentTimeMillis();
      trackPageView();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    pageTracked = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a top-level fragment with no host page URL tracks on resume; nested fragments rely on
    // the visibility callbacks.
    if (getParentFragment() == null && (TextUtils.isEmpty(getHostPageUrl()))) {
      trackPageView();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    pageTracked = false;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Page logging starts here, so a URL set later is not started until logPageStart runs again.
    logPageStart();
  }

  @Override
  public String pageParams() {
    return trackingParams;
  }

  @Override
  public String pageUrl() {
    return trackingUrl;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Applies the same interval and flag handling as onHiddenChanged, driven by the user-visible
    // hint.
    if (!isVisibleToUser) {
      if (visibleStartTime != 0) {
        reportPageDuration(visibleStartTime);
        visibleStartTime = 0;
      }
      pageTracked = false;
    } else {
      visibleStartTime = System.currentTimeMillis();
      trackPageView();
    }
  }


  @Override
  public void onUserVisibilityChanged(boolean visibleToUser) {
    super.onUserVisibilityChanged(visibleToUser);
    // Applies the same handling again for the base class's visibility callback.
    if (!visibleToUser) {
      if (visibleStartTime != 0) {
        reportPageDuration(visibleStartTime);
        visibleStartTime = 0;
      }
      pageTracked = false;
    } else {
      visibleStartTime = System.currentTimeMillis();
      trackPageView();
    }
  }

  @Override
  public void onPageShown() {
    super.onPageShown();
    // pageTracked keeps this from logging twice when a visibility callback has already tracked
    // this showing.
    trackPageView();
  }
}
