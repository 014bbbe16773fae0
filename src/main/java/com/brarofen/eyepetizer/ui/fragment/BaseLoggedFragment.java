/*
 * Dialog fragment base that ties page statistics to the lifecycle: resume and pause drive
 * logPageStart and logPageEnd, and activity creation reports a page event named by pageUrl. Only
 * fragments without a parent fragment fire the start and end hooks, so nested children leave that
 * to their host. Both show overloads catch state and null-pointer exceptions and print them, so a
 * dialog shown at a bad moment is dropped instead of crashing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public abstract class BaseLoggedFragment extends DialogFragment implements PageLoggable {
  @Override public void logPageEnd() {
    getActivity();
    pageUrl();
    EyepetizerLogger.initSensors();
  }

  @Override public void logPageStart() {
    getActivity();
    pageUrl();
    EyepetizerLogger.release();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    String logTag = pageUrl();
    // A subclass that returns null from pageUrl opts out of this page event.
    if (logTag != null) {
      ManagerUtils.logEvent(logTag);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onPause() {
    super.onPause();
    if (getParentFragment() == null) {
      logPageEnd();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (getParentFragment() == null) {
      logPageStart();
    }
  }

  /**
   * Defaults to the runtime class's simple name, so each subclass reports under its own name.
   */
  public String pageUrl() {
    return this.getClass().getSimpleName();
  }

  @Override public void show(FragmentManager manager, String tag) {
    try {
      super.show(manager, tag);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override public int show(FragmentTransaction transaction, String tag) {
    try {
      return super.show(transaction, tag);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    // Reached only when the show call threw, so callers get -1 instead of a back-stack id.
    return -1;
  }
}
