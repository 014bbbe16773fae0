/*
 * Defines the calls through which card lists, inserted cards, page settings, the floating entrance
 * and play requests reach the card screen that CustomCardFragment implements.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.os.Bundle;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.Modal;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

public interface CustomCardView extends CardView {
  Bundle getArguments();

  /**
   * fill true replaces the list; false appends a page. noMore true marks the end.
   */
  void notifyDataChanged(List<Card> bodyList, boolean noMore, boolean fill);

  void notifyDataInsert(List<Card> bodyList, String fromCardID);

  void notifyFloatRightBottom(FloatEntrance entrance);

  void notifyPageChanged(Page page);

  /**
   * true asks only to resume the current auto-play video; false asks for a video to be chosen
   * again from the visible rows.
   */
  void notifyPlayVideo(boolean isAuto);

  void setSwipeEnable(boolean enabled);

  void showInStationDialog(List<Modal> modalList);
}
