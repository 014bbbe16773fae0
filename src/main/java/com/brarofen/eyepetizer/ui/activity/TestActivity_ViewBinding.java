/*
 * Binder that ButterKnife.bind uses for TestActivity: the constructor looks up each required view
 * in source, assigns it to the activity's package-visible fields, and attaches click listeners
 * that forward to the activity's handler methods. Views with click bindings are also kept in
 * private fields so unbind can detach their listeners, including those with no matching activity
 * field. unbind nulls the activity's view fields, removes every listener it attached and clears
 * its own references. It must be called at most once after construction, because a second call
 * throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which also marks the bindings as cleared.
   */
  private TestActivity target;

  /**
   * This and the other private View fields exist only so unbind can remove the click listeners set
   * in the constructor.
   */
  private View schemeTestView;

  private View asyncAuthView;

  private View brandView;

  private View brandsView;

  private View brandWallView;

  private View notifyView;

  private View jsView;

  private View goWindowView;

  private View hideWindowView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class, so a layout view of another type fails
    // here rather than later in TestActivity.
    target.switchPreOnline = Utils.findRequiredViewAsType(source, R.id.v_app_holder_switch, "field 'switchPreOnline'", SettingToggleButton.class);
    target.switchShowAdTrack = Utils.findRequiredViewAsType(source, R.id.v_ad_track_switch, "field 'switchShowAdTrack'", SettingToggleButton.class);
    target.switch_cookie = Utils.findRequiredViewAsType(source, R.id.v_cookie_switch, "field 'switch_cookie'", SettingToggleButton.class);
    target.switch_show_sensor_log = Utils.findRequiredViewAsType(source, R.id.v_show_sensor_log_switch, "field 'switch_show_sensor_log'", SettingToggleButton.class);
    target.v_net_edit = Utils.findRequiredViewAsType(source, R.id.v_net_edit, "field 'v_net_edit'", EditText.class);
    target.v_net_test = Utils.findRequiredView(source, R.id.v_net_test, "field 'v_net_test'");
    target.v_net_copy = Utils.findRequiredView(source, R.id.v_net_copy, "field 'v_net_copy'");
    target.v_notify_edit = Utils.findRequiredViewAsType(source, R.id.v_notify_edit, "field 'v_notify_edit'", EditText.class);
    target.v_notify_test = Utils.findRequiredView(source, R.id.v_notify_test, "field 'v_notify_test'");
    target.v_notify_copy = Utils.findRequiredView(source, R.id.v_notify_copy, "field 'v_notify_copy'");
    target.v_scheme_edit = Utils.findRequiredViewAsType(source, R.id.v_scheme_edit, "field 'v_scheme_edit'", EditText.class);
    // One local is reused for every view that gets a click binding.
    View view;
    view = Utils.findRequiredView(source, R.id.v_scheme_test, "field 'v_scheme_test' and method 'goScheme'");
    // v_scheme_test is both an activity field and a click target, so it is stored twice.
    target.v_scheme_test = view;
    schemeTestView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs goScheme once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goScheme();
      }
    });
    // Bound as a field only; no listener for this view is attached here.
    target.v_scheme_copy = Utils.findRequiredView(source, R.id.v_scheme_copy, "field 'v_scheme_copy'");
    target.v_auth = Utils.findRequiredViewAsType(source, R.id.v_auth, "field 'v_auth'", EditText.class);
    target.v_token = Utils.findRequiredViewAsType(source, R.id.v_token, "field 'v_token'", EditText.class);
    // The debounced listener calls goAsyncAuth, which reads both EditTexts bound on the lines
    // above.
    view = Utils.findRequiredView(source, R.id.v_async_auth, "field 'v_async_auth' and method 'goAsyncAuth'");
    target.v_async_auth = view;
    asyncAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAsyncAuth();
      }
    });
    target.tvPushCid = Utils.findRequiredViewAsType(source, R.id.tv_push_cid, "field 'tvPushCid'", TextView.class);
    target.tvUdid = Utils.findRequiredViewAsType(source, R.id.tv_udid, "field 'tvUdid'", TextView.class);
    target.v_version_code = Utils.findRequiredViewAsType(source, R.id.v_version_code, "field 'v_version_code'", TextView.class);
    target.v_version_name = Utils.findRequiredViewAsType(source, R.id.v_version_name, "field 'v_version_name'", TextView.class);
    target.v_version_type = Utils.findRequiredViewAsType(source, R.id.v_version_type, "field 'v_version_type'", TextView.class);
    target.v_uid = Utils.findRequiredViewAsType(source, R.id.v_uid, "field 'v_uid'", TextView.class);
    target.v_device_id = Utils.findRequiredViewAsType(source, R.id.v_device_id, "field 'v_device_id'", TextView.class);
    target.v_copy_ids = Utils.findRequiredView(source, R.id.v_copy_ids, "field 'v_copy_ids'");
    target.txtUseTime = Utils.findRequiredViewAsType(source, R.id.txtUseTime, "field 'txtUseTime'", TextView.class);
    // Method-only bindings such as this one set no activity field, so the private field is the
    // only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.setting_item_go_brand, "method 'goBrand'");
    brandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_go_brands, "method 'goBrands'");
    brandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBrands();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_go_brand_wall, "method 'goBrandWall'");
    brandWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBrandWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_go_notify, "method 'goNotify'");
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_go_js, "method 'goJS'");
    jsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJS();
      }
    });
    // The debounced listener starts the flow that can lead to the overlay permission screen and
    // back through onActivityResult.
    view = Utils.findRequiredView(source, R.id.v_float_win_go, "method 'goWindow'");
    goWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_float_win_hide, "method 'hideWindow'");
    hideWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so any later call hits the check above.
    this.target = null;

    // Nulling the fields stops the activity from keeping the views it was given.
    target.switchPreOnline = null;
    target.switchShowAdTrack = null;
    target.switch_cookie = null;
    target.switch_show_sensor_log = null;
    target.v_net_edit = null;
    target.v_net_test = null;
    target.v_net_copy = null;
    target.v_notify_edit = null;
    target.v_notify_test = null;
    target.v_notify_copy = null;
    target.v_scheme_edit = null;
    target.v_auth = null;
    target.v_token = null;
    target.tvPushCid = null;
    target.tvUdid = null;
    target.v_version_code = null;
    target.v_version_name = null;
    target.v_version_type = null;
    target.v_uid = null;
    target.v_device_id = null;
    target.v_copy_ids = null;
    target.txtUseTime = null;

    // Each anonymous listener holds the target activity, so detaching it stops the views from
    // keeping the activity reachable through their listeners.
    schemeTestView.setOnClickListener(null);
    schemeTestView = null;
    asyncAuthView.setOnClickListener(null);
    asyncAuthView = null;
    brandView.setOnClickListener(null);
    brandView = null;
    brandsView.setOnClickListener(null);
    brandsView = null;
    brandWallView.setOnClickListener(null);
    brandWallView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    jsView.setOnClickListener(null);
    jsView = null;
    goWindowView.setOnClickListener(null);
    goWindowView = null;
    hideWindowView.setOnClickListener(null);
    hideWindowView = null;
  }
}
