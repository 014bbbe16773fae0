/*
 * Base for video-list fragments that show a one-time publish guide. Subclasses attach
 * scrollListener to their RecyclerView, which sums vertical scroll. When scrolling comes to rest
 * beyond 2.5 screen heights, it posts a bus event. It skips the post when a stored preference or
 * an earlier post by this instance says the guide was already shown.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

public abstract class ScrollGuideBaseFragment extends VideoListFragment{

  /**
   * Once true, neither the preference read nor the bus post happens again for this instance.
   */
  private boolean guideShown;

  protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

    // Net distance: scrolling up subtracts, and it is never reset. On a 2000 px screen the guide
    // check passes once it exceeds 5000 px.
    private int scrolledDistance = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (scrolledDistance > CommonUtils.getScreenHeight() * 2.5) {
          if (!guideShown) {
            // The preference is read only while the cached flag is false; the post does not write
            // it here.
            guideShown = AppPrefs.getBoolean("ugc_pulbish_guide", false);
            if (!guideShown) {
              RxBus.getInstance().post(new RxEvent(146));
              guideShown = true;
            }
          }
          Logger.log("Dorin", "uuu:发布引导 " + scrolledDistance);
        }
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      scrolledDistance += dy;
      Logger.log("Dorin", "yyyy:" + dy + " " + dx);
    }
  };

}
