/*
 * Video share panel with the mini-video layout; it logs share taps against the player-end icon
 * rather than the player icon.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public class MiniVideoShareView extends VideoShareView {

  public MiniVideoShareView(Context context) {
    // Each constructor calls setItemCount(1) right after the superclass constructor, so every way
    // of creating the view starts from the same item count.
    super(context);
    setItemCount(1);
  }

  public MiniVideoShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setItemCount(1);
  }

  public MiniVideoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setItemCount(1);
  }

  @Override
  public int getLayoutId() {
    return R.layout.share_panel_view_mini_video;
  }

  @Override
  protected void logShareClick(String shareTo) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_END_ICON, SensorsLogConst.ClickAction.SHARE,
        shareTo, null);
  }
}
