/*
 * Binds MainMenuFragment's fields to views found by id in the given layout and attaches the
 * profile button's click handler. unbind reverses both steps. Every lookup is required, so a
 * layout missing any of these ids fails while the binding is constructed. A profile click builds a
 * pgc detail deep link from the current user id, the NORMAL user type and the author flag, opens
 * it from the fragment's activity, and logs a redirect click. unbind works once; a second call
 * throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontAlertIconClickableTextView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class MainMenuFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MainMenuFragment boundFragment;

  /**
   * Held separately so unbind can detach the click listener after the fragment's fields are
   * nulled.
   */
  private View gotoProfileView;

  @UiThread
  public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
    this.boundFragment = target;
    target.textViewFavorite = Utils.findRequiredViewAsType(source, R.id.tv_view_favorite, "field 'textViewFavorite'", TextView.class);
    target.advertiseImage = Utils.findRequiredViewAsType(source, R.id.advertise_image, "field 'advertiseImage'", SimpleDraweeView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_message, "field 'messageTextView'", CustomFontAlertIconClickableTextView.class);
    target.versionNameText = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'versionNameText'", TextView.class);
    target.textViewDownload = Utils.findRequiredViewAsType(source, R.id.tv_view_download, "field 'textViewDownload'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.account_avatar, "field 'avatarView'", AccountAvatarView.class);
    target.clickToLoginText = Utils.findRequiredViewAsType(source, R.id.tv_click_to_login, "field 'clickToLoginText'", TextView.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nickNameText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_profile_goto, "field 'gotoProfileBtn' and method 'gotoProfilePage'");
    target.gotoProfileBtn = view;
    gotoProfileView = view;
    // The debouncing listener ignores rapid repeat taps, so the profile page does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        final String url = String.format("eyepetizer://pgc/detail/%s/?userType=%s&isAuthor=%s", AccountManager2.getInstance().getUserId(), "NORMAL", ManagerUtils.isAuthorLoggedIn());
        DeepLinkHandler.openLink(((Fragment) target).getActivity(), url);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT, "查看个人主页", "");
      }
    });
    target.authorIcon = Utils.findRequiredView(source, R.id.icon_author, "field 'authorIcon'");
    target.tvDataSync = Utils.findRequiredViewAsType(source, R.id.tv_data_sync, "field 'tvDataSync'", TextView.class);
    target.v_scan = Utils.findRequiredView(source, R.id.v_scan, "field 'v_scan'");
    target.statusBarSpace = Utils.findRequiredView(source, R.id.v_status_bar_space, "field 'statusBarSpace'");
    target.v_buttons = Utils.findRequiredViewAsType(source, R.id.v_buttons, "field 'v_buttons'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainMenuFragment target = this.boundFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundFragment = null;

    target.textViewFavorite = null;
    target.advertiseImage = null;
    target.messageTextView = null;
    target.versionNameText = null;
    target.textViewDownload = null;
    target.avatarView = null;
    target.clickToLoginText = null;
    target.nickNameText = null;
    target.toolbar = null;
    target.gotoProfileBtn = null;
    target.authorIcon = null;
    target.tvDataSync = null;
    target.v_scan = null;
    target.statusBarSpace = null;
    target.v_buttons = null;

    // Detaches the listener so the view no longer holds a reference to the fragment through this
    // binding.
    gotoProfileView.setOnClickListener(null);
    gotoProfileView = null;
  }
}
