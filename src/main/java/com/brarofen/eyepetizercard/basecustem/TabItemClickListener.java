/*
 * Binds one nav tab's nav, holder and position to a click handler. Each click forwards them to the
 * adapter's tabClickListener, read at click time, so clicks are ignored while it is null and reach
 * a listener set after binding.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;

import com.brarofen.eyepetizercard.model.NavInfo;

class TabItemClickListener implements View.OnClickListener {
  final NavInfo.Nav nav;
  final BehaviorTabFragment.NavTabViewHolder listener;
  final int position;
  final BehaviorTabFragment.TabAdapter adapter;

  TabItemClickListener(BehaviorTabFragment.TabAdapter adapter, NavInfo.Nav nav, BehaviorTabFragment.NavTabViewHolder listener, int position) {
    this.adapter = adapter;
    this.nav = nav;
    this.listener = listener;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (adapter.tabClickListener != null) {
      adapter.tabClickListener.onTabClick(nav, listener, position);
    }
  }
}
