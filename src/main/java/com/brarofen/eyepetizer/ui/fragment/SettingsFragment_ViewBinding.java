/*
 * Binds the settings screen's views to SettingsFragment fields and wires five click handlers, then
 * undoes both in unbind. The constructor looks up each view by id in the inflated source view and
 * stores it on the fragment. Clickable views are also kept in this class's own fields, so unbind
 * can still detach their listeners after the fragment fields are cleared. Four handlers open
 * WebViewActivity and one opens ShieldMgrActivity. The constructor must run on the UI thread
 * before the fragment reads any bound field, and unbind may run only once per binding.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.ShieldMgrActivity;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SettingsFragment target;

  /**
   * Held here as well as on the fragment so that unbind can remove this view's click listener
   * after the fragment field has been cleared.
   */
  private View viewShieldUsersMgr;

  private View viewAgreement;

  private View viewPrivacy;

  private View viewFunctionStatement;

  private View viewCopyrightReport;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view has another type, so a layout change fails here rather than as a later null.
    target.btnNotification = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'btnNotification'", SettingToggleButton.class);
    target.wifiAutoPlay = Utils.findRequiredViewAsType(source, R.id.wifi_auto_play, "field 'wifiAutoPlay'", SettingToggleButton.class);
    target.cellularAutoPlay = Utils.findRequiredViewAsType(source, R.id.cellular_auto_play, "field 'cellularAutoPlay'", SettingToggleButton.class);
    target.cellularBtnNotification = Utils.findRequiredViewAsType(source, R.id.cellular_btn_notification, "field 'cellularBtnNotification'", SettingToggleButton.class);
    target.machineTranslation = Utils.findRequiredViewAsType(source, R.id.machine_translation, "field 'machineTranslation'", SettingToggleButton.class);
    target.cleanCache = Utils.findRequiredViewAsType(source, R.id.clean_cache, "field 'cleanCache'", TextView.class);
    target.changeCachePath = Utils.findRequiredViewAsType(source, R.id.change_cache_path, "field 'changeCachePath'", TextView.class);
    target.playDefinition = Utils.findRequiredViewAsType(source, R.id.play_definition, "field 'playDefinition'", TextView.class);
    target.cacheDefinition = Utils.findRequiredViewAsType(source, R.id.cache_definition, "field 'cacheDefinition'", TextView.class);
    target.checkUpdate = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'checkUpdate'", TextView.class);
    target.logoutAccount = Utils.findRequiredViewAsType(source, R.id.logout_account, "field 'logoutAccount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.bottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    view = Utils.findRequiredView(source, R.id.shield_users_mgr, "field 'shieldUsersMgrView' and method 'gotoShieldUsersMgrPage'");
    target.shieldUsersMgrView = view;
    viewShieldUsersMgr = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap starts only one
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens ShieldMgrActivity with a slide-in-from-right transition; getActivity() must be
        // non-null, which holds while the fragment is attached.
        Intent intent = new Intent(target.getActivity(), ShieldMgrActivity.class);
        target.getActivity().startActivity(intent);
        target.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
      }
    });
    // Unlike the other lookups, test_button is optional: findViewById returns null when the layout
    // lacks it and castView passes that null through, so testButton may be null.
    target.testButton = Utils.castView(source.findViewById(R.id.test_button), R.id.test_button, "field 'testButton'", TextView.class);
    target.tvMemberCenter = Utils.findRequiredViewAsType(source, R.id.tv_account_center, "field 'tvMemberCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreement, "method 'gotoAgreementPage'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The page title is the clicked view's own text, so this view must be a TextView or the
        // cast throws; the second argument is a fixed page address.
        WebViewActivity.start(target.getActivity(), ((TextView) v).getText().toString(),
            "https://www.videoapp.example/agreement.html");
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'goToPricacyPage'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WebViewActivity.start(target.getActivity(), ((TextView) v).getText().toString(),
            "https://www.videoapp.example/legal_notices.html");
      }
    });
    view = Utils.findRequiredView(source, R.id.function_statement, "method 'gotoFunctionStatementPage'");
    viewFunctionStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WebViewActivity.start(target.getActivity(), ((TextView) v).getText().toString(),
            "https://www.videoapp.example/right.html");
      }
    });
    view = Utils.findRequiredView(source, R.id.copyright_report, "method 'gotoCopyrightReportPage'");
    viewCopyrightReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WebViewActivity.start(target.getActivity(), ((TextView) v).getText().toString(),
            "https://www.videoapp.example/right.html");
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNotification = null;
    target.wifiAutoPlay = null;
    target.cellularAutoPlay = null;
    target.cellularBtnNotification = null;
    target.machineTranslation = null;
    target.cleanCache = null;
    target.playDefinition = null;
    target.cacheDefinition = null;
    target.checkUpdate = null;
    target.logoutAccount = null;
    target.toolbar = null;
    target.bottomContainer = null;
    target.shieldUsersMgrView = null;
    target.testButton = null;
    target.tvMemberCenter = null;

    // Listeners are removed so the views no longer hold the anonymous handlers, each of which
    // captures the fragment.
    viewShieldUsersMgr.setOnClickListener(null);
    viewShieldUsersMgr = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewFunctionStatement.setOnClickListener(null);
    viewFunctionStatement = null;
    viewCopyrightReport.setOnClickListener(null);
    viewCopyrightReport = null;
  }
}
