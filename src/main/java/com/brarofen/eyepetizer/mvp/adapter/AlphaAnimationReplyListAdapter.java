/*
 * Extends the reply adapter with a single step on attach: each row view is made fully transparent
 * and then animated back to full opacity.
 */
package com.brarofen.eyepetizer.mvp.adapter;

import android.view.View;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;

/**
 * Reply adapter whose rows fade in as they come onto the screen.
 */
public class AlphaAnimationReplyListAdapter extends ReplyListAdapter {
  private static final long FADE_IN_DURATION = 300L;

  public AlphaAnimationReplyListAdapter(DataList dataList) {
    super(dataList);
  }

  @Override
  public void onViewAttachedToWindow(NirvanaRecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    View itemView = holder.itemView;
    // Alpha is reset to zero first, since a reattached view may still be opaque from its last
    // fade; each fade then runs for 300 ms.
    itemView.setAlpha(0f);
    itemView.animate().alpha(1f).setDuration(FADE_IN_DURATION).start();
  }
}
