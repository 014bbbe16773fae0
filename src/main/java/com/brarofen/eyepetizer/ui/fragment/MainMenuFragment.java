/*
 * Builds the user menu screen: a header that reflects login state, entries for favorites,
 * messages, downloads and a developer-mode QR scanner, a time-limited profile ad, and a row of nav
 * buttons fetched from the server. onCreateView wires the click handlers, subscribes to the event
 * bus and the account listener, then calls refreshLoginState, which runs again on every login
 * change so the header and avatar stay in sync. onViewCreated clears the nav container and refills
 * it from the network. onDestroyView detaches the listener and cancels that request. Camera and
 * storage actions ask for permission first and then retry or continue in a callback.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.king.zxing.CaptureActivity;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.bean.UserNaves;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.ui.activity.CacheActivity;
import com.brarofen.eyepetizer.ui.activity.CollectActivity;
import com.brarofen.eyepetizer.ui.activity.MessageBoxActivity;
import com.brarofen.eyepetizer.ui.activity.SettingsActivity;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontAlertIconClickableTextView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontClickableTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.brarofen.udid.UdidHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tracking fragment for the user menu. It keeps its inflated root view across view recreation, so
 * later onCreateView calls bind the same views again instead of inflating new ones.
 */
public class MainMenuFragment extends BaseTrackingFragment {
  @BindView(R.id.tv_view_favorite) TextView textViewFavorite;
  @BindView(R.id.advertise_image) SimpleDraweeView advertiseImage;
  @BindView(R.id.tv_view_message) CustomFontAlertIconClickableTextView messageTextView;
  @BindView(R.id.tv_version_name) TextView versionNameText;
  @BindView(R.id.tv_view_download) TextView textViewDownload;
  @BindView(R.id.account_avatar) AccountAvatarView avatarView;
  @BindView(R.id.tv_click_to_login) TextView clickToLoginText;
  @BindView(R.id.tv_nickname) TextView nickNameText;
  @BindView(R.id.toolbar) ToolbarView toolbar;
  @BindView(R.id.btn_profile_goto) View gotoProfileBtn;
  @BindView(R.id.icon_author) View authorIcon;
  @BindView(R.id.tv_data_sync) TextView tvDataSync;
  @BindView(R.id.v_scan) View v_scan;
  @BindView(R.id.v_status_bar_space) View statusBarSpace;
  @BindView(R.id.v_buttons) LinearLayout v_buttons;
  /**
   * Inflated once and reused on later onCreateView calls. freshView in onCreateView depends on
   * this being null only on the first call.
   */
  private View rootView;
  /**
   * Nav-list request started in onViewCreated. onDestroyView cancels and clears it so a late
   * response cannot add buttons to a torn-down view.
   */
  private Subscription navSubscription;

  /**
   * Counts taps on the version label. The fifth tap triggers the diagnostics toast. The count is
   * reset after the trigger and on every onResume.
   */
  int clickCount = 0;
  /**
   * When set, the next onStart checks whether notifications are enabled. Every onStart clears the
   * flag.
   */
  private boolean pendingNotificationCheck;
  /**
   * When true, refreshLoginState hides both the nickname and the login prompt for a logged-in
   * user.
   */
  boolean hideNickname = false;

  /**
   * Opens the QR scanner with request code 10100, asking for the camera permission first if it is
   * missing. After a full grant it calls itself again, which now takes the else branch. A denial
   * does nothing.
   */
  private void openScanner() {
    if (!PermissionXUtil.hasPermissions(Manifest.permission.CAMERA)) {
      PermissionXUtil permissionUtil = new PermissionXUtil();
      permissionUtil.fromActivity(getActivity());
      permissionUtil.setPermissions(Manifest.permission.CAMERA);
      permissionUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
        @Override public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
          if (allGranted) {
            openScanner();
          }
        }
      });
    } else {
      Intent intent = new Intent(getContext(), CaptureActivity.class);
      // The request code must match the one checked in onActivityResult.
      startActivityForResult(intent, 10100);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10100) {
      if (data != null) {
        String result = data.getStringExtra("SCAN_RESULT");
        if (result.startsWith("eyepetizer://")) {
          DeepLinkHandler.openLink(getActivity(), result);
        }
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Captured before inflation so the version name is appended only once. A reused rootView
    // already holds it, and appending again would duplicate the text.
    boolean freshView = rootView == null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_main_menu, container, false);
    }
    // Binding runs on every call, so the fields always point at the current rootView's views.
    ButterKnife.bind(this, rootView);

    String versionName = SystemUtil.getVersionName(getActivity());
    if (freshView) {
      versionNameText.append(versionName);
    }
    toolbar.setRightType(ToolbarView.RightIconType.SETTINGS);
    toolbar.setRightAreaOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SettingsActivity.start(getActivity());
        toolbar.setRightType(ToolbarView.RightIconType.SETTINGS);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SETTINGS, null, null);
      }
    });

    toolbar.setCenterText("");
    // Sizes the spacer to the status bar height so the content below it starts under the system
    // bar.
    final ViewGroup.LayoutParams layoutParams = statusBarSpace.getLayoutParams();
    int statusBarHeight = CommonUtils.getStatusBarHeight();
    layoutParams.height = statusBarHeight;
    statusBarSpace.setLayoutParams(layoutParams);

    final ConfigsBean.ProfilePageAd profilePageAd;
    ConfigsBean configs = ConfigsManager.getConfigs();
    // The ad shows only when configs exist, include a profile ad, and now lies strictly between
    // the start and end times. For example, with start 1000 and end 2000, now 1500 shows the ad
    // while now 2000 hides it.
    ConfigsBean.ProfilePageAd candidateAd = configs != null ? configs.getProfilePageAd() : null;
    if (candidateAd != null) {
      long now = System.currentTimeMillis();
      profilePageAd = now > candidateAd.getStartTime() && now < candidateAd.getEndTime() ? candidateAd : null;
    } else {
      profilePageAd = null;
    }
    if (profilePageAd == null) {
      advertiseImage.setVisibility(View.GONE);
    } else {
      advertiseImage.setVisibility(View.VISIBLE);
      // A click opens the ad's action link and reports the click trackers.
      advertiseImage.setOnClickListener(v -> {
        DeepLinkHandler.openLink(v.getContext(), profilePageAd.getActionUrl());
        AdTrackerHelper.getInstance().trackClickList(profilePageAd.getAdTrack());
      });
      ImageLoader.loadAnimatedImage(advertiseImage, profilePageAd.getImageUrl(), false);
      // View tracking is reported every time onCreateView runs with the ad visible.
      AdTrackerHelper.getInstance().trackViewList(profilePageAd.getAdTrack());
    }

    textViewFavorite.setOnClickListener(this::onFavoriteClick);
    messageTextView.setOnClickListener(v -> {
      MessageBoxActivity.start(v.getContext());
      messageTextView.hideAlertIcon();
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, messageTextView.getText().toString(), null);
    });

    // Hidden diagnostics: the fifth tap shows the first and last channel and the UDID in a toast,
    // and copies the UDID to the clipboard. The counter is reset only when this action actually
    // runs.
    versionNameText.setOnClickListener(view -> {
      if(++ clickCount != 5){
        return;
      }
      if (getActivity() == null) {
        return;
      }
      clickCount = 0;

      String udid = UdidHelper.getUdid(GlobalConfig.getAppContext());
      CommonUtils.showToast("First Channel: " + AppPrefs.getFirstChannel() + "\nLast Channel: " + AppPrefs.getLastChannel() + "\nUDID: " + udid);

      ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("UDID", udid);
      clipboardManager.setPrimaryClip(clipData);
    });

    // The download entry needs both storage permissions. Without them, the request is handed to
    // MenuDownloadPermissionCallback along with this fragment and the tapped view.
    textViewDownload.setOnClickListener(v -> {
      // 检查权限
      if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        // A non-empty INTERNAL_LOCATION pref means cached data still needs merging. A loading
        // dialog is shown while checkAndMerge runs, and its callback dismisses the dialog, opens
        // the download page and clears the pref so the merge is not repeated.
        final String location = AppPrefs.getStringWithDefault("INTERNAL_LOCATION", "");
        if (!TextUtil.isEmpty(location)) {
          final Dialog dialog = UiUtils.showLoadingDialog(getContext(), getString(R.string.cache_data_updating), false);
          // The weak reference lets the dialog be collected if it goes away before the merge
          // finishes. The callback then skips the dismiss.
          final WeakReference<Dialog> dialogRef = new WeakReference<>(dialog);
          EyepetizerApplication.getInstance().getDownloadManager().checkAndMerge(() -> {
            Dialog d = dialogRef.get();
            if (d != null) {
              d.dismiss();
            }
            openDownloadPage(v);
            AppPrefs.putString("INTERNAL_LOCATION", "");
          });
        } else {
          openDownloadPage(v);
        }
      } else {
        PermissionXUtil permissionUtil = new PermissionXUtil();
        permissionUtil.fromActivity(getActivity());
        permissionUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionUtil.requestWithAgreement(new MenuDownloadPermissionCallback(this, v));
      }
    });

    // Bus events with code 102 refresh the login state. The subscription follows this fragment's
    // lifecycle.
    RxBus.getInstance().subscribeWithLifecycle(this, (RxEvent event) -> {
      if (102 == event.getCode()) {
        refreshLoginState();
      }
    });

    v_scan.setOnClickListener(view -> openScanner());
    // The scanner entry is shown only in developer mode.
    v_scan.setVisibility(CommonUtils.isDeveloperMode() ? View.VISIBLE : View.GONE);

    clickToLoginText.setOnClickListener(new MainMenuLoginClickListener(this));
    avatarView.setOnClickListener(new LoginClickListener(this));

    // Added on each onCreateView and removed in onDestroyView, so the two stay paired across view
    // recreation.
    AccountManager2.getInstance().addAccountListener(accountListener);
    // Syncs the header immediately, before any account event arrives.
    refreshLoginState();

    return rootView;
  }

  /**
   * 点击「离线」进入下载页面
   *
   * @param v view
   */
  final void openDownloadPage(View v) {
    CacheActivity.start(v.getContext());
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, textViewDownload.getText().toString(), null);
  }

  /**
   * Favorites require login. A logged-out user gets the login dialog instead, with -1 as its
   * second argument.
   */
  public void onFavoriteClick(View v) {
    if (AccountManager2.getInstance().isLoggedIn()) {
      FragmentActivity activity = getActivity();
      AccountManager2.getInstance().getUserId();
      CollectActivity.openCollection(activity);
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, textViewFavorite.getText().toString(), null);
    } else {
      AccountHelper.showLoginDialog(getActivity(), -1);
    }
  }

  /**
   * The link and the click tracking are independent: the link opens only when it is non-empty, and
   * tracking fires only when both trackingData and its click entry exist.
   */
  public void onNavClick(UserNaves.UserNav nav, View view) {
    if (!TextUtils.isEmpty(nav.link)) {
      DeepLinkHandler.openLinkFromApp(nav.link);
    }
    if (nav.trackingData != null && nav.trackingData.click != null) {
      TrackingManager.getInstance().trackClick(getContext(), nav.trackingData.click);
    }
  }

  /**
   * Keeps the header in sync on account changes and logins. The same instance must be passed to
   * both add and remove.
   */
  final AccountListener accountListener = new AccountListenerAdapter() {
    @Override public void onAccountChanged(boolean isLoggedIn) {
      refreshLoginState();
    }

    @Override public void onLoginSuccess(AccountBean user) {
      refreshLoginState();
    }
  };

  /**
   * Logged in: shows the profile button, shows the nickname unless hideNickname is set, and shows
   * the author badge only for an author account. Logged out: shows the login prompt, clears the
   * avatar and hides the badge. For a logged-in user the avatar loads asynchronously through
   * LoginStateCallback.
   */
  void refreshLoginState() {
    boolean isLoggedIn = AccountManager2.getInstance().isLoggedIn();
    if (isLoggedIn) {
      if (hideNickname) {
        clickToLoginText.setVisibility(View.GONE);
        nickNameText.setVisibility(View.GONE);
      } else {
        clickToLoginText.setVisibility(View.GONE);
        nickNameText.setVisibility(View.VISIBLE);
        nickNameText.setText(AccountManager2.getInstance().getUserNickname());
      }
      gotoProfileBtn.setVisibility(View.VISIBLE);
      authorIcon.setVisibility(ManagerUtils.isAuthorLoggedIn() ? View.VISIBLE : View.GONE);
    } else {
      nickNameText.setVisibility(View.GONE);
      clickToLoginText.setVisibility(View.VISIBLE);
      gotoProfileBtn.setVisibility(View.GONE);
    }

    if (isLoggedIn) {
      AccountHelper.loadAvatar(new LoginStateCallback(this));
    } else {
      avatarView.setAvatarBitmap(null);
      authorIcon.setVisibility(View.GONE);
    }
  }

  /**
   * rootView is kept here, so the next onCreateView reuses it and re-registers the listener.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    AccountManager2.getInstance().removeAccountListener(accountListener);
    if (navSubscription != null) {
      navSubscription.unsubscribe();
      navSubscription = null;
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Resumes with a fresh tap count and the sync label hidden.
    clickCount = 0;
    tvDataSync.setVisibility(View.GONE);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Clears the old buttons first, because a reused rootView may still hold buttons from an
    // earlier fetch. The request runs on the io scheduler and delivers on the main thread.
    v_buttons.removeAllViews();
    navSubscription = ApiManager.getVersionApi().userNaves()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FastSubscriber<UserNaves>() {
          @Override
          public void onError(int code, String exception) {
            super.onError(code, exception);
          }

          @Override
          public void onSuccess(NetResult<UserNaves> response) {
            super.onSuccess(response);
            // Adds one button per nav entry, in server order. Each lambda captures its own final
            // nav for onNavClick.
            List<UserNaves.UserNav> navs = response.getResult().userCenterNav;
            for (int i = 0; i < navs.size(); i++) {
              final UserNaves.UserNav nav = navs.get(i);
              // Gives each button 5dp vertical and 14dp horizontal padding, a 30dp top margin and
              // horizontal centering.
              int padding = CommonUtils.dpToPx(5.0F);
              int lp = CommonUtils.dpToPx(14.0F);
              TextView navButton = new CustomFontClickableTextView(getContext());
              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
              layoutParams.topMargin = CommonUtils.dpToPx(30.0F);
              navButton.setClickable(true);
              navButton.setTextColor(getResources().getColor(R.color.main_color_secondary));
              navButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
              navButton.setText(nav.title);
              navButton.setOnClickListener(v -> {
                onNavClick(nav, v);
              });
              navButton.setPadding(lp, padding, lp, padding);
              navButton.setLayoutParams(layoutParams);

              v_buttons.addView(navButton);
            }
          }
        });
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @Override public void onStart() {
    super.onStart();
    // One-shot check: if notifications are disabled, the NOTIFICATION_ATTITUDE pref is set to
    // true. Every branch clears the flag, so the check runs at most once each time it is set.
    if (pendingNotificationCheck) {
      boolean enable = NotificationManagerCompat.from(Objects.requireNonNull(getContext())).areNotificationsEnabled();
      if (!enable) {
        AppPrefs.putBoolean("NOTIFICATION_ATTITUDE", true);
        pendingNotificationCheck = false;
      } else {
        pendingNotificationCheck = false;
      }
    } else {
      pendingNotificationCheck = false;
    }
  }

  @Override
  public String pageUrl() {
    // Reports the page name only while the fragment is visible to the user, and an empty string
    // otherwise.
    return isVisibleToUser() ? "main_menu" : "";
  }

  @Override public boolean needTracking() {
    return true;
  }

  public boolean isTrackingEnabled() {
    return true;
  }
}
