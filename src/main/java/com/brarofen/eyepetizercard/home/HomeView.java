package com.brarofen.eyepetizercard.home;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.NavInfo;

import java.util.List;

/**
 * Home screen view that receives navigation info and the top card, shows the in-station modals
 * and says whether its navigation has arrived and whether it is a main tab.
 */
public interface HomeView extends CardView {
  void notifyNavChanged(NavInfo navInfo);

  void notifyTopChanged(Card card);

  void showInStationDialog(List modals);

  boolean isDataEmpty();

  boolean isMainTab();
}
