/*
 * A debug screen that shows device and account identifiers, copies them to the clipboard, and
 * offers switches and text fields for testing environments, web pages, deep links, notifications
 * and login checks. ButterKnife.bind in onCreate fills the @BindView fields and attaches the
 * @OnClick handlers, so no field may be touched before that call. The switches read their starting
 * state from CommonUtils or AppPrefs and write each change straight back. The web, notification
 * and scheme fields are restored from ManagerUtils settings and saved again on every text change.
 * The floating window starts through goWindow, which may leave for the system overlay permission
 * screen and come back through onActivityResult.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eyepetizer.astore.PushManager2;
import com.brarofen.develop.FloatWindowService;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.teens.TeensUsageUtils;
import com.brarofen.eyepetizer.ui.fragment.HomeTabFragment;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TokenHelper;
import com.brarofen.udid.UdidHelper;

/**
 * Extends BaseActivity and takes every view from activity_test through the generated binder, so a
 * renamed or missing id fails when onCreate binds.
 */
public class TestActivity extends BaseActivity {

  @BindView(R.id.tv_push_cid)
  TextView tvPushCid;
  @BindView(R.id.tv_udid)
  TextView tvUdid;
  @BindView(R.id.v_version_code)
  TextView v_version_code;
  @BindView(R.id.v_version_name)
  TextView v_version_name;
  @BindView(R.id.v_version_type)
  TextView v_version_type;

  @BindView(R.id.v_uid)
  TextView v_uid;
  @BindView(R.id.v_device_id)
  TextView v_device_id;
  @BindView(R.id.v_copy_ids)
  View v_copy_ids;

  /**
   * The checked state is the inverse of CommonUtils.isUrlOnline, so checked means the non-online
   * URL setting is active.
   */
  @BindView(R.id.v_app_holder_switch)
  SettingToggleButton switchPreOnline;
  @BindView(R.id.v_ad_track_switch)
  SettingToggleButton switchShowAdTrack;
  @BindView(R.id.v_cookie_switch)
  SettingToggleButton switch_cookie;

  @BindView(R.id.v_show_sensor_log_switch)
  SettingToggleButton switch_show_sensor_log;

  @BindView(R.id.v_net_edit)
  EditText v_net_edit;
  @BindView(R.id.v_net_test)
  View v_net_test;
  @BindView(R.id.v_net_copy)
  View v_net_copy;

  @BindView(R.id.v_notify_edit)
  EditText v_notify_edit;
  @BindView(R.id.v_notify_test)
  View v_notify_test;
  @BindView(R.id.v_notify_copy)
  View v_notify_copy;

  @BindView(R.id.v_scheme_edit)
  EditText v_scheme_edit;
  @BindView(R.id.v_scheme_test)
  View v_scheme_test;
  @BindView(R.id.v_scheme_copy)
  View v_scheme_copy;

  @BindView(R.id.v_auth)
  EditText v_auth;
  @BindView(R.id.v_token)
  EditText v_token;
  @BindView(R.id.v_async_auth)
  View v_async_auth;
  @BindView(R.id.txtUseTime)
  TextView txtUseTime;

  /**
   * copyString is used as both the clip label and its text, and hint only changes the toast;
   * copyText("abc", "UID") copies "abc" and names UID in the toast, while an empty or null hint
   * gives the generic toast.
   */
  private void copyText(String copyString, String hint) {
    ClipboardManager clipboard =
        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText(copyString, copyString);
    clipboard.setPrimaryClip(clip);
    if (!TextUtils.isEmpty(hint)) {
      CommonUtils.showToast(
          String.format("已经复制「%s」到剪切板", hint));
    } else {
      CommonUtils.showToast("已经复制到剪切板");
    }
  }

  @OnClick(R.id.v_scheme_test) void goScheme() {
    // A null Editable does nothing, while empty text shows a toast instead of opening a link.
    if (v_scheme_edit.getText() != null) {
      String scheme = v_scheme_edit.getText().toString();
      if (TextUtils.isEmpty(scheme)) {
        CommonUtils.showToast("Scheme不能我i空");
      } else {
        DeepLinkHandler.openLink(this, scheme);
      }
    }
  }

  @OnClick(R.id.v_async_auth) void goAsyncAuth() {
    // Both fields must have non-null text; empty strings still go through and give empty query
    // values.
    if (v_auth.getText() != null && v_token.getText() != null) {
      String auth = v_auth.getText().toString();
      String token = v_token.getText().toString();
      AccountManager2.getInstance().setToken(auth);
      StringBuilder requestUrl = new StringBuilder();
      requestUrl.append("v1/api/oauth/check_login");
      String PARAM_AUTH = "tf_auth";
      String PARAM_TOKEN = "tf_token";
      // With auth "A" and token "T", the request becomes
      // "v1/api/oauth/check_login?tf_auth=A&tf_token=T"; the values are appended exactly as typed.
      requestUrl.append("?")
          .append(PARAM_AUTH)
          .append("=")
          .append(auth)
          .append("&")
          .append(PARAM_TOKEN)
          .append("=")
          .append(token);
      // The task receives the relative URL builder, not a String, and runs asynchronously after
      // this handler returns.
      AccountGetTask task = new AccountGetTask(this, requestUrl);
      task.execute();
    }
  }

  @OnClick(R.id.v_float_win_go) void goWindow() {
    // The flag is stored before the running check, so it becomes true even when the service is
    // already up.
    AppPrefs.putBoolean("FLOAT_WIN_SHOW", true);
    // A second tap while FloatWindowService.running is set returns here and starts nothing.
    if (FloatWindowService.running) {
      return;
    }

    // Without overlay permission the user is sent to the system overlay settings for this package,
    // and the answer comes back to onActivityResult with request code 1101.
    if (!Settings.canDrawOverlays(this)) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + getPackageName()));
      startActivityForResult(intent, 1101);
    } else {
      FloatWindowService.start(this);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is ignored; permission is checked again because the user may come back without
    // granting it, and only then does goWindow run a second time and start the service.
    if (requestCode == 1101) {
      if (Settings.canDrawOverlays(this)) {
        goWindow();
      }
    }
  }

  @OnClick(R.id.v_float_win_hide) void hideWindow() {
    AppPrefs.putBoolean("FLOAT_WIN_SHOW", false);
    // running is cleared before stopService, so the next goWindow passes its running check and
    // starts the service again.
    if (FloatWindowService.running) {
      FloatWindowService.running = false;
      stopService(new Intent(TestActivity.this, FloatWindowService.class));
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    // Must come before every field access below.
    ButterKnife.bind(this);

    // Turning the switch on sets the URL to not online, then sets the drag-tab flag to false and
    // empties the setting keyed by HomeTabFragment.tabListUrl.
    switchPreOnline.setChecked(!CommonUtils.isUrlOnline());
    switchPreOnline.setOnCheckedChangeListener((button, checked) -> {
      CommonUtils.setUrlOnline(!checked);
      ManagerUtils.putBooleanSetting("pre_has_load_drag_tab_info", false);
      ManagerUtils.putStringSetting(HomeTabFragment.tabListUrl, "");
    });

    switchShowAdTrack.setChecked(CommonUtils.isShowAdTrack());
    switchShowAdTrack.setOnCheckedChangeListener((button, checked) -> {
      CommonUtils.setShowAdTrack(checked);
    });

    switch_cookie.setChecked(CommonUtils.isRandomCookie());
    switch_cookie.setOnCheckedChangeListener((button, checked) -> {
      CommonUtils.setRandomCookie(checked);
    });

    boolean showLog = AppPrefs.getBoolean("SHOW_SENSOR_LOG", false);
    this.switch_show_sensor_log.setChecked(showLog);
    // The method reference matches the listener signature, but toggleSensorLog works out the new
    // value from the stored flag.
    this.switch_show_sensor_log.setOnCheckedChangeListener(TestActivity::toggleSensorLog);

    // The CID is read once for the label and again on each click, so the copied value is the one
    // current at click time.
    tvPushCid.setText(String.format("CID: %s", PushManager2.getInstance().getCid()));
    tvPushCid.setOnClickListener((v) -> {
      copyText(PushManager2.getInstance().getCid(), "CID");
    });

    tvUdid.setText(String.format("UDID: %s", UdidHelper.getUdid(this)));
    tvUdid.setOnClickListener((v) -> {
      copyText(UdidHelper.getUdid(this), "UDID");
    });
    // The new UDID is stored before the label is refreshed, and the tvUdid and v_copy_ids click
    // handlers read it again, so later copies use the new value.
    findViewById(R.id.v_udid_change).setOnClickListener(v -> {
      UdidHelper.setUdid(this, UdidHelper.generateUdid(this));
      tvUdid.setText(String.format("UDID: %s", UdidHelper.getUdid(this)));
    });

    // Version code, name and type are fixed literals here, not read from the package.
    v_version_code.setText(String.valueOf(7070010));
    v_version_name.setText("7.7.10");
    v_version_type.setText("release");

    // uid is captured once in onCreate; a null uid shows as "UID: null" and its click copies
    // nothing.
    String uid = AccountManager2.getInstance().getUserId();
    v_uid.setText(String.format("UID: %s", uid));
    v_uid.setOnClickListener((v) -> {
      if (uid != null) {
        copyText(uid, "UID");
      }
    });

    // The DEVICEID row is filled from getDeviceId.
    String deviceId = AccountManager2.getInstance().getDeviceId();
    v_device_id.setText(String.format("DEVICEID: %s", deviceId));
    v_device_id.setOnClickListener((v) -> {
      if (deviceId != null) {
        copyText(deviceId, "DEVICEID");
      }
    });
    // uid and deviceId are the onCreate values, while the CID and UDID are read at click time; any
    // null is written as "null" by StringBuilder.append.
    v_copy_ids.setOnClickListener((v) -> {
      copyText(new StringBuilder("uid: ").append(uid)
          .append("\n")
          .append("cid: ")
          .append(PushManager2.getInstance().getCid())
          .append("\n")
          .append("udid: ")
          .append(UdidHelper.getUdid(this))
          .append("\n")
          .append("deviceId: ")
          .append(deviceId)
          .toString(), "ids");
    });

    // Shows the device model in a toast on every creation.
    CommonUtils.showToast(android.os.Build.MODEL);

    //cache the url
    String url = ManagerUtils.getStringSetting("WEB_TEST_URL", "");
    // The text is restored before the watcher is attached, so restoring does not write the setting
    // again.
    v_net_edit.setText(url);

    // Whatever the field holds, including an empty string, is passed to WebViewActivity.
    v_net_test.setOnClickListener(v -> {
      Editable text = v_net_edit.getText();
      if (text != null) {
        WebViewActivity.start(this, "网页测试", text.toString());
      }
    });
    v_net_edit.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saves on every keystroke, so the last typed text is what onCreate restores next time.
        ManagerUtils.putStringSetting("WEB_TEST_URL", String.valueOf(s));
      }

      @Override public void afterTextChanged(Editable s) {}

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    });

    v_net_copy.setOnClickListener(v -> {
      Editable text = v_net_edit.getText();
      if (text != null) {
        copyText(text.toString(), "网页链接");
      }
    });

    String notifyText = ManagerUtils.getStringSetting("NOTIFY_TEST_TEXT", "");
    v_notify_edit.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        ManagerUtils.putStringSetting("NOTIFY_TEST_TEXT", String.valueOf(s));
      }

      @Override public void afterTextChanged(Editable s) {}

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    });
    // The watcher is attached first here, so restoring the text writes the same value back to
    // NOTIFY_TEST_TEXT once.
    v_notify_edit.setText(notifyText);

    v_notify_test.setOnClickListener(v -> {
      Editable text = v_notify_edit.getText();
      if (text != null) {
        // The intent carries only the action and the NEW_TASK flag; sendBroadcast delivers it to
        // receivers registered for that action.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.igexin.sdk.action.pushmanager");
        sendBroadcast(intent);
      }
    });

    v_notify_copy.setOnClickListener(v -> {
      Editable text = v_notify_edit.getText();
      if (text != null) {
        copyText(text.toString(), "网页链接");
      }
    });

    // The stored token fills the auth field and the token field starts empty; TokenHelper.init is
    // called between the read and the setText calls.
    String token = AccountManager2.getInstance().getToken();
    TokenHelper.init();
    v_auth.setText(token);
    v_token.setText("");

    String schemeText = ManagerUtils.getStringSetting("SCHEME_TEST_TEXT", "");
    // As with the web URL, the text is restored before the watcher exists, so the setting is not
    // rewritten during restore.
    v_scheme_edit.setText(schemeText);
    v_scheme_edit.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        ManagerUtils.putStringSetting("SCHEME_TEST_TEXT", String.valueOf(s));
      }

      @Override public void afterTextChanged(Editable s) {}

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    });

    // The value from TeensUsageUtils.getUsageTime is appended as it comes, with no formatting.
    txtUseTime.setText(new StringBuilder().append("使用时长：")
        .append(TeensUsageUtils.getUsageTime())
        .toString());
  }

  // toggle sensors log
  static void toggleSensorLog(SettingToggleButton button, boolean checked) {
    // The new value is the negation of the stored flag, and neither button nor checked is read;
    // the toast shows the new state before it is saved.
    boolean showLog = !AppPrefs.getBoolean("SHOW_SENSOR_LOG", false);
    CommonUtils.showToast(showLog ? "开启 神策日志" : "关闭 神策日志");
    AppPrefs.putBoolean("SHOW_SENSOR_LOG", showLog);
  }

  /**
   * Opens a cardlist deep link whose api_request is fixed percent-encoded text with the id 210994
   * and resourceType spliced in as plain text between the encoded parts.
   */
  @OnClick(R.id.setting_item_go_brand) void goBrand() {
    String resourceType = "video";
    DeepLinkHandler.openLink(this,
        "eyepetizer://cardlist/common?"
            + "fit_window=1&api_request="
            + "%7b%22url%22%3a%22https%3a%2f%2fbackend.example%2fv1%2fcard%2fpage%2fget_page%22%2c%22params%22%3a%7b%22page_label%22%3a%22brand_wall_detail%22%2c%22resource_id%22%3a"
            + 210994
            +"%2c%22resource_type%22%3a%22"
            + resourceType
            + "%22%7d%7d" + "&title=%e6%98%9f%e5%b7%b4%e5%85%8b");
  }

  @OnClick(R.id.setting_item_go_brands) void goBrands() {
    DeepLinkHandler.openLink(this, "eyepetizer://brandlist");
  }

  /**
   * Same cardlist route as goBrand, but with a fixed api_request and no resource id or type.
   */
  @OnClick(R.id.setting_item_go_brand_wall) void goBrandWall() {
    DeepLinkHandler.openLink(this, "eyepetizer://cardlist/common?" +
        "title=%e6%98%9f%e5%b7%b4%e5%85%8b" +
        "&api_request=%7b%22url%22%3a%22https%3a%2f%2fbackend.example%2fv1%2fcard%2fpage%2fget_page%22%2c%22params%22%3a%7b%22page_label%22%3a%22brand_wall%22%7d%7d");
  }

  @OnClick(R.id.setting_item_go_notify) void goNotify() {
    DeepLinkHandler.openLink(this, "eyepetizer://notification2");
  }

  @OnClick(R.id.setting_item_go_js) void goJS() {
    DeepLinkHandler.openLink(this,
        "eyepetizer://webview?url=http%3a%2f%2fweb.example%2fv1%2ffunction-debugging");
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; the slide-up transition
   * is applied only when the context is an Activity, because overridePendingTransition belongs to
   * Activity.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, TestActivity.class);
    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(starter);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
  }
}
