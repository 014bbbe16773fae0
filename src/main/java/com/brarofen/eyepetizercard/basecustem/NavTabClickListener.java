/*
 * Binds one tab's nav, holder and position to a click handler. Each click forwards them to the
 * adapter's tabClickListener, which is read at click time, so one set after binding still gets
 * clicks; while it is null, clicks are ignored.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;

import com.brarofen.eyepetizercard.model.NavInfo;

class NavTabClickListener implements View.OnClickListener {
  final NavInfo.Nav nav;
  final BehaviorFragment.TabViewHolder listener;
  final int position;
  final BehaviorFragment.TabAdapter adapter;

  NavTabClickListener(BehaviorFragment.TabAdapter adapter, NavInfo.Nav nav, BehaviorFragment.TabViewHolder listener, int position) {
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
