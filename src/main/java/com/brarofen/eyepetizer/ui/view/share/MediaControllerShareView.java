/*
 * Video share panel shown from the player controls: it keeps VideoShareView's behaviour, supplies
 * its own layout, and logs each share tap as a share action on the player-icon element.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public class MediaControllerShareView extends VideoShareView {

  public MediaControllerShareView(Context context) {
    super(context);
  }

  public MediaControllerShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaControllerShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void logShareClick(String shareTo) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.SHARE,
        shareTo, null);
  }

  @Override public int getLayoutId() {
    return R.layout.share_panel_view_media_controller;
  }
}
