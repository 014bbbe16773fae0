package com.brarofen.eyepetizer.mvp.framework;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the presenters of one list share: the adapter, the fragment showing it and that fragment's
 * data list helper. The fragment forwards its pause, resume and visibility changes here, and the
 * context passes them on to the presenters that listen, such as players in the list. Card shows
 * are logged only while the page is resumed and visible.
 */
public class EyepetizerPageContext {
  private EyepetizerAdapter adapter;
  private Fragment fragment;
  private DataListHelper dataListHelper;
  private boolean useWriter;
  private boolean resumed = true;
  private boolean userVisible = true;
  private final List<ListViewStateListener> listViewStateListeners = new ArrayList<>();

  public EyepetizerAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(EyepetizerAdapter adapter) {
    this.adapter = adapter;
  }

  public Fragment getFragment() {
    return fragment;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public DataListHelper getDataListHelper() {
    return dataListHelper;
  }

  public void setDataListHelper(DataListHelper dataListHelper) {
    this.dataListHelper = dataListHelper;
  }

  /**
   * Set while a range of cards is being replaced in place, so their texts can be written out
   * letter by letter.
   */
  public void setUseWriter(boolean useWriter) {
    this.useWriter = useWriter;
  }

  public boolean logCardShowEnabled() {
    return resumed && userVisible;
  }

  public void addListViewStateListener(ListViewStateListener listener) {
    if (!listViewStateListeners.contains(listener)) {
      listViewStateListeners.add(listener);
    }
  }

  public void removeListViewStateListener(ListViewStateListener listener) {
    listViewStateListeners.remove(listener);
  }

  public void onPause() {
    resumed = false;
    for (ListViewStateListener listener : new ArrayList<>(listViewStateListeners)) {
      listener.onPause();
    }
  }

  public void onResume() {
    resumed = true;
    for (ListViewStateListener listener : new ArrayList<>(listViewStateListeners)) {
      listener.onResume();
    }
  }

  public void userVisibleChanged(boolean isVisible) {
    userVisible = isVisible;
    for (ListViewStateListener listener : new ArrayList<>(listViewStateListeners)) {
      listener.userVisibleChanged(isVisible);
    }
  }

  /**
   * Presenters that react to the list's page being paused, resumed, shown or hidden.
   */
  public interface ListViewStateListener {
    void onPause();

    void onResume();

    void userVisibleChanged(boolean isVisible);
  }
}
