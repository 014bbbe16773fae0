/*
 * Binds InfoContainer's fields to views in its inflated layout and gives it its click handlers.
 * The constructor looks up each id in the source view and assigns the matching target field. Views
 * that receive click listeners are also kept in this object, so unbind can remove those listeners
 * after nulling every field. A binding can be cleared only once.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.SwitchButton;
import com.brarofen.eyepetizer.ui.view.share.MiniVideoShareView;

/**
 * ButterKnife bindings for InfoContainer. They look up the views and wire clicks through
 * DebouncingOnClickListener, and setController can later replace these listeners.
 */
public class InfoContainer_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private InfoContainer target;

  /**
   * These four references exist only so unbind can remove the click listeners set on them.
   */
  private View nextContainerView;

  private View beforeContainerView;

  private View nextVideoTitleView;

  private View reloadButtonView;

  @UiThread
  public InfoContainer_ViewBinding(InfoContainer target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw, using the quoted
    // description in the message.
    target.shareView = Utils.findRequiredViewAsType(source, R.id.mini_video_share_view, "field 'shareView'", MiniVideoShareView.class);
    target.shareBackground = Utils.findRequiredViewAsType(source, R.id.share_bg, "field 'shareBackground'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.next_container, "field 'nextContainer' and method 'clickNextVideoBtn'");
    target.nextContainer = view;
    nextContainerView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap calls playNextVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playNextVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.before_container, "field 'beforeContainer' and method 'gotoPreVideo'");
    target.beforeContainer = view;
    beforeContainerView = view;
    // Follows the same steps as playNextVideo with the previous video instead: log, hide the
    // overlay, then tell the controller to play previous.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.PLAY, "previous", null);
        target.resetAndHide();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.BEFORE, null, null);
        target.controller.playPrevious();
      }
    });
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", MediaErrorContainer.class);
    target.animationContainer = Utils.findRequiredView(source, R.id.animation_container, "field 'animationContainer'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.opVideoView = Utils.findRequiredView(source, R.id.opening_video_view, "field 'opVideoView'");
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playIcon'", ImageView.class);
    target.cellularAlert = Utils.findRequiredViewAsType(source, R.id.cellular_alert, "field 'cellularAlert'", TextView.class);
    target.nextVideoTips = Utils.findRequiredViewAsType(source, R.id.next_video_tips, "field 'nextVideoTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_video_title, "field 'nextVideoTitle' and method 'clickNextVideoTitle'");
    // The view was fetched untyped so it could also take a listener; castView then checks it is a
    // TextView before assigning the field.
    target.nextVideoTitle = Utils.castView(view, R.id.next_video_title, "field 'nextVideoTitle'", TextView.class);
    nextVideoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playNextVideo();
      }
    });
    target.nextVideoTipsView = Utils.findRequiredView(source, R.id.next_video_tips_container, "field 'nextVideoTipsView'");
    target.nextVideoCheckBox = Utils.findRequiredViewAsType(source, R.id.next_video_checkbox, "field 'nextVideoCheckBox'", SwitchButton.class);
    // The reload button gets only a click handler and no field on the target.
    view = Utils.findRequiredView(source, R.id.error_reload_btn, "method 'reloadVideo'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoContainer target = this.target;
    // A second call finds target null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.shareBackground = null;
    target.nextContainer = null;
    target.beforeContainer = null;
    target.closeButton = null;
    target.errorContainer = null;
    target.animationContainer = null;
    target.container = null;
    target.opVideoView = null;
    target.playIcon = null;
    target.cellularAlert = null;
    target.nextVideoTips = null;
    target.nextVideoTitle = null;
    target.nextVideoTipsView = null;
    target.nextVideoCheckBox = null;

    // Removing the listeners means these views no longer hold handlers that call back into the
    // unbound target.
    nextContainerView.setOnClickListener(null);
    nextContainerView = null;
    beforeContainerView.setOnClickListener(null);
    beforeContainerView = null;
    nextVideoTitleView.setOnClickListener(null);
    nextVideoTitleView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
