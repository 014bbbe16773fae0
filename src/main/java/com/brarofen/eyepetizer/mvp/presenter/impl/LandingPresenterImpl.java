/*
 * Runs the launch screen's decisions. start() plays the scale-up animation and starts an
 * asynchronous feed fetch, and the fetch callbacks record the outcome in the shared state field.
 * The view's animation-end callbacks then call onDataLoaded, updateView, retry and
 * showDelayedContent, and each one reads that state to pick the next animation or to open home.
 * While the state is LOADING, updateView has the view rotate its icon, and that rotation's end
 * calls retry, so the icon keeps spinning until a callback replaces the state.
 */
package com.brarofen.eyepetizer.mvp.presenter.impl;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.model.VideoFeed;

import common.CollectionUtils;
import common.LandingPresenter;
import common.LandingView;
import common.PreferenceUtils;

public class LandingPresenterImpl implements LandingPresenter {

  /**
   * Set to LOADING by loadData and replaced by one of the two fetch callbacks.
   */
  private State state;
  private final LandingView view;

  public LandingPresenterImpl(LandingView view) {
    this.view = view;
  }

  @Override public void onResume() {
  }

  @Override public void onPause() {
  }

  @Override public void start() {
    view.playScaleUpAnimation();
    loadData();
  }

  public void loadData() {
    state = State.LOADING;
    EyepetizerApplication.getInstance().getDataManager().fetchVideoFeed(
        // Success
        new Response.Listener<VideoFeed>() {
          @Override public void onResponse(VideoFeed feed) {
            // The date check also stores a changed date, so a given feed counts as new at most
            // once.
            state = checkAndSaveFeedDate(feed) ? State.SUCCESS_NEW : State.SUCCESS_NORMAL;
          }
        },
        // Error
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            state = State.ERROR;
          }
        });
  }

  /**
   * Runs when the scale-up ends. SUCCESS_NORMAL goes home at once; every other state plays the
   * fade-out, whose end calls updateView.
   */
  @Override public void onDataLoaded() {
    if (state == State.SUCCESS_NORMAL) {
      view.openHome(false);
    } else {
      view.playFadeOutAnimation();
    }
  }

  /**
   * Runs when an icon rotation ends: while still LOADING it spins again, otherwise it moves on.
   */
  @Override public void retry() {
    updateView();
  }

  @Override public void showDelayedContent() {
    // Waits 1000 ms after the "for today" text fades in.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        view.openHome(false);
      }
    }, 1000);
  }

  @Override public void updateView() {
    switch (state) {
      case LOADING:
        view.rotateIcon();
        break;
      case SUCCESS_NEW:
        view.showForTodayAnimation();
        break;
      case SUCCESS_NORMAL:
      case ERROR:
        view.openHome(false);
        break;
      default:
        throw new IllegalArgumentException("current state");
    }
  }

  // Returns true when the feed's latest date differs from the stored one, storing the new date
  private static boolean checkAndSaveFeedDate(VideoFeed feed) {
    // An empty daily list counts as not new and leaves the stored date unchanged.
    if (CollectionUtils.isEmpty(feed.getDailyList())) {
      return false;
    }

    // With nothing stored the default 0 is compared, so a first feed with a nonzero date counts as
    // new.
    long feedDate = PreferenceUtils.getLong("VIDEO_FEED_LATEST_DATE", 0L);
    // Only the first daily entry's date is compared.
    long newDate = feed.getDailyList().get(0).getDate();

    if (feedDate == newDate) {
      return false;
    }

    PreferenceUtils.putLong("VIDEO_FEED_LATEST_DATE", newDate);
    return true;
  }

  public enum State {
    LOADING,
    SUCCESS_NEW,
    SUCCESS_NORMAL,
    ERROR
  }

}
