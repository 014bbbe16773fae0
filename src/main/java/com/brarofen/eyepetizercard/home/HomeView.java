package com.brarofen.eyepetizercard.home;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.NavInfo;

/**
 * Home screen view that receives navigation info and the top card.
 */
public interface HomeView extends CardView {
  void notifyNavChanged(NavInfo navInfo);

  void notifyTopChanged(Card card);
}
