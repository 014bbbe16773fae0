package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.R;

/**
 * Holds the user search results (SearchUserResultFragment) for a screen that searches people, such
 * as the friend list. Its arguments, the data list helper under "argu_data_list_helper" and the
 * query under "argu_search_text", go on to the results as they are.
 */
public class SearchResultFragmentWrapper extends BaseTrackingFragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search_result_wrapper, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A wrapper restored with its state gets its results back from the child fragment manager.
    if (getChildFragmentManager().findFragmentById(R.id.search_result_container) == null) {
      Fragment fragment = new SearchUserResultFragment();
      fragment.setArguments(getArguments());
      getChildFragmentManager().beginTransaction()
          .add(R.id.search_result_container, fragment)
          .commit();
    }
  }
}
