/*
 * Binds the login screen's views from a source view and wires their clicks. For each view that
 * also has a click method, the constructor keeps the view in a private field and sets a debouncing
 * listener that calls the activity. unbind then clears target, those listeners and those fields,
 * and may run only once. Tab taps pass the tapped view; all other listeners call a method with no
 * arguments.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.widget.UserLoginTabView;

/**
 * The binding ButterKnife.bind(this) finds for AccountActivity: the @BindView fields and the
 * @OnClick methods of activity_user, as the binding classes of the Java screens do it. Every view
 * is required, so a layout without one of these ids fails at bind time with the field's name.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding is already unbound.
   */
  private AccountActivity target;

  /**
   * These thirteen fields keep every view that got a click listener, so unbind can reach it, even
   * for views the activity holds no field for.
   */
  private View countryCodeView;
  private View settingView;
  private View secView;
  private View arView;
  private View loginTypeView;
  private View userTabView;
  private View authorTabView;
  private View verifyCodeView;
  private View registerAuthorTipsView;
  private View loginView;
  private View wechatView;
  private View weiboView;
  private View qqView;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. It is used for views that take no click.
    target.mUserNametxt = Utils.findRequiredViewAsType(source, R.id.username_txt, "field 'mUserNametxt'", TextView.class);
    target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.password_txt, "field 'mPasswordTxt'", TextView.class);
    target.mVerifyCodeTxt = Utils.findRequiredViewAsType(source, R.id.verify_code_txt, "field 'mVerifyCodeTxt'", TextView.class);
    // The view is found first and cast separately because it also gets a listener. The description
    // names both the field and the method, so a missing-id error mentions both.
    view = Utils.findRequiredView(source, R.id.account_tv_get_verify_code, "field 'mReqVerifyCodeTxt' and method 'reqVerifyCodeTextClick'");
    // castView fails, quoting the field name, when the view is not a TextView.
    target.mReqVerifyCodeTxt = Utils.castView(view, R.id.account_tv_get_verify_code, "field 'mReqVerifyCodeTxt'", TextView.class);
    verifyCodeView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs later on the
    // main thread, so a quick double tap calls reqVerifyCodeTextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter, not this.target, so unbind has to
        // remove the listener itself rather than rely on the cleared field.
        target.reqVerifyCodeTextClick();
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'close'", ImageView.class);
    // The login button calls subLogin; debouncing keeps a double tap from submitting twice.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'subLogin'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subLogin();
      }
    });
    target.mSocailLoginView = Utils.findRequiredViewAsType(source, R.id.mSocailLoginView, "field 'mSocailLoginView'", LinearLayout.class);
    // Bound as a plain View, since no narrower type is requested.
    target.mForgetPasswordView = Utils.findRequiredView(source, R.id.account_forget_password, "field 'mForgetPasswordView'");
    target.mVerifyCodeView = Utils.findRequiredView(source, R.id.account_verify_code, "field 'mVerifyCodeView'");
    target.v_register_user_tips = Utils.findRequiredView(source, R.id.v_register_user_tips, "field 'v_register_user_tips'");
    target.v_agreement_checkbox = Utils.findRequiredViewAsType(source, R.id.v_agreement_checkbox, "field 'v_agreement_checkbox'", CheckBox.class);
    target.v_bind_phone_tips = Utils.findRequiredView(source, R.id.v_bind_phone_tips, "field 'v_bind_phone_tips'");
    // Both tabs call changeTab with the tapped view, which tells them apart.
    view = Utils.findRequiredView(source, R.id.v_user_tab, "field 'v_user_tab' and method 'changeTab'");
    // Each tab is cast to UserLoginTabView; a view of any other type fails here with the field
    // name.
    target.v_user_tab = Utils.castView(view, R.id.v_user_tab, "field 'v_user_tab'", UserLoginTabView.class);
    userTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_author_tab, "field 'v_author_tab' and method 'changeTab'");
    target.v_author_tab = Utils.castView(view, R.id.v_author_tab, "field 'v_author_tab'", UserLoginTabView.class);
    authorTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_register_author_tips, "field 'v_register_author_tips' and method 'goBecomeAuthor'");
    target.v_register_author_tips = Utils.castView(view, R.id.v_register_author_tips, "field 'v_register_author_tips'", CustomFontTextView.class);
    registerAuthorTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBecomeAuthor();
      }
    });
    // These three tabs and the register action get no listener from this binding.
    target.v_user_register_tab = Utils.findRequiredViewAsType(source, R.id.v_user_register_tab, "field 'v_user_register_tab'", UserLoginTabView.class);
    target.v_bind_phone_tab = Utils.findRequiredViewAsType(source, R.id.v_bind_phone_tab, "field 'v_bind_phone_tab'", UserLoginTabView.class);
    target.v_merge_login_register_tab = Utils.findRequiredViewAsType(source, R.id.merge_login_register_tab, "field 'v_merge_login_register_tab'", UserLoginTabView.class);
    target.v_action_register = Utils.findRequiredViewAsType(source, R.id.v_action_register, "field 'v_action_register'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'changeLoginType'");
    target.tv_login_type = Utils.castView(view, R.id.tv_login_type, "field 'tv_login_type'", CustomFontTextView.class);
    loginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLoginType();
      }
    });
    // The id is group while the field is code_group; the error description uses the field name.
    target.code_group = Utils.findRequiredViewAsType(source, R.id.group, "field 'code_group'", Group.class);
    target.tv_login_tips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tv_login_tips'", TextView.class);
    target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'gotoNumberCodeView'");
    target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNumberCodeView();
      }
    });
    // The views below bind a click method only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'gotoSettingView'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSettingView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sec, "method 'gotoSec'");
    secView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSec();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ar, "method 'gotoAr'");
    arView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAr();
      }
    });
    // Each of the three social buttons calls its own login method with no argument.
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'loginWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_weibo, "method 'loginWeibo'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_qq, "method 'loginQQ'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginQQ();
      }
    });
  }

  /**
   * Unbinding twice throws, as in every binding: target is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared right after the check.
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are lateinit and take no null, so only the listeners are cleared:
    // they hold the activity.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    secView.setOnClickListener(null);
    secView = null;
    arView.setOnClickListener(null);
    arView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    userTabView.setOnClickListener(null);
    userTabView = null;
    authorTabView.setOnClickListener(null);
    authorTabView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    registerAuthorTipsView.setOnClickListener(null);
    registerAuthorTipsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
