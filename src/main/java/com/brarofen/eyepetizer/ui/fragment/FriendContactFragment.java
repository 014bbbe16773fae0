/*
 * Shows the contact list and, once a load succeeds, sorts each added batch by pinyin, then hides
 * the host activity's loading view. The sort runs in place on loadResult.items after the
 * superclass handler has run.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sahooz.library.PyAdapter;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.model.InviteModel;
import com.brarofen.eyepetizer.ui.activity.FriendContactActivity;

import java.util.Collections;

public class FriendContactFragment extends VideoListFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    DataListHelper helper = dataListHelper;
    // Unregistering first means a listener that was already registered is added back once rather
    // than twice.
    if (helper != null) {
      helper.getDataList().unregisterDataLoadListener(dataLoadListener);
      dataListHelper.getDataList().registerDataLoadListener(dataLoadListener);
    }
    return view;
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    // Only ADD results are sorted, and only while the activity is not finishing; the cast requires
    // a FriendContactActivity host.
    if (op == DataLoadListener.Op.ADD && getActivity() != null && !getActivity().isFinishing()) {
      Collections.sort(loadResult.items, (o1, o2) -> {
        // Names that start with a letter come first, ordered by lowercase pinyin; the rest follow,
        // with a '#' LetterEntity placed first. Pairs that are not both InviteModel compare equal.
        // E.g. bei sorts before #x because b is a letter and # is not.
        if (o1 instanceof InviteModel && o2 instanceof InviteModel) {
          String pinyin1 = ((InviteModel) o1).getPinyin().toLowerCase();
          String pinyin2 = ((InviteModel) o2).getPinyin().toLowerCase();
          char header1 = pinyin1.charAt(0);
          char header2 = pinyin2.charAt(0);
          if (isAlphabetic(header1) && isAlphabetic(header2)) {
            return pinyin1.compareTo(pinyin2);
          } else if (isAlphabetic(header1) && !isAlphabetic(header2)) {
            return -1;
          } else if (!isAlphabetic(header1) && isAlphabetic(header2)) {
            return 1;
          } else {
            if (header1 == '#' && o1 instanceof PyAdapter.LetterEntity) {
              return -1;
            }
            if (header2 == '#' && o2 instanceof PyAdapter.LetterEntity) {
              return 1;
            }
            return pinyin1.compareTo(pinyin2);
          }
        } else {
          return 0;
        }
      });
      ((FriendContactActivity)getActivity()).hideLoading();
    }
  }

  /**
   * Accepts ASCII letters only, so any other first character sorts with the non-letters.
   */
  private boolean isAlphabetic(char c) {
    if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String pageUrl() {
    return null;
  }
}
