/*
 * Handles a click on one tab title in the search results: it switches the result pager to that tab
 * and sends a sensors tracking event for the chosen nav element. It holds the TitleAdapter and the
 * tab's position, and reaches the SearchResultFragment through the adapter's item listener.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import shared.text.util.helper.StringUtil;

import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizercard.model.Tracking;

import java.util.HashMap;

class SearchTabClickListener implements View.OnClickListener {

  final SearchResultFragment.TitleAdapter fragmentHolder;

  final int position;

  SearchTabClickListener(SearchResultFragment.TitleAdapter fr, int pos) {
    this.fragmentHolder = fr;
    this.position = pos;
  }

  @Override
  public void onClick(View v) {
    // With no item listener set the click does nothing: neither the page switch nor the tracking
    // happens.
    if (fragmentHolder.itemClickListener != null) {
      SearchResultFragment.TitleAdapter.OnItemSelectListener listener = fragmentHolder.itemClickListener;
      int position = this.position;
      // The listener must be a SearchResultListener; any other implementation throws
      // ClassCastException here.
      SearchResultListener handler = (SearchResultListener) listener;
      handler.fragment.viewPager.setCurrentItem(position);
      Tracking.TrackingAction action = new Tracking.TrackingAction();
      action.sdk = "sensors";
      // The card fields are fixed (type set_metro_list, empty title, id 10001, index 0), and every
      // index field is 0 whichever tab was clicked.
      HashMap map = StringUtil.newHashMap("card_type", "set_metro_list", "card_title", "");
      map.put("card_id", 10001);
      Integer zero = 0;
      map.put("card_index", zero);
      map.put("element_type", "nav");
      // The tab's title and the current search text become element name and content; titleModels
      // must hold an entry at position or get throws.
      map.put("element_name", handler.fragment.titleModels.get(position).getTitle());
      map.put("element_content", handler.fragment.searchText);
      map.put("element_index", zero);
      map.put("element_relative_index", zero);
      map.put("click_action", "SELECT");
      map.put("click_action_url", "");
      map.put("page_type", "normal");
      action.data = map;
      // Tracking is sent after the pager switch, with the fragment's activity as context.
      TrackingManager.getInstance().track(handler.fragment.getActivity(), action);
    }
  }

}
