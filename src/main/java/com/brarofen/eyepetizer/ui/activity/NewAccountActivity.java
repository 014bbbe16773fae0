/*
 * Login screen with three social login areas and a close button, each wired to its own click
 * listener. The static methods let those listeners record the chosen platform, show a progress
 * dialog and report login status. LoginCallback receives the binding progress: it swaps the
 * progress dialog, logs the result with the platform name, and on success sets RESULT_OK and
 * closes the screen. A failure sets RESULT_CANCELED and shows an alert, unless the result is null
 * or carries the success or the exempt code.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.SocialLoginCallback;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.util.DialogUtil;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.TaskEvent.Result;
import com.brarofen.logv3.model.packages.TaskEvent.Status;

public class NewAccountActivity extends BaseActivity {
  /**
   * Null until a click listener calls setLoginPlatform; logLogin then records "unknown".
   */
  private Platform platform;
  private View sinaLoginArea;
  private View qqLoginArea;
  private View wechatLoginArea;

  private View closeButton;

  private Dialog loadingDialog;

  /**
   * One callback per activity; being an inner class, it reaches this screen's dialog and logging.
   */
  public final LoginCallback callback = new LoginCallback();

  public static Platform setLoginPlatform(NewAccountActivity activity, Platform platform) {
    activity.platform = platform;
    return platform;
  }

  public static void showLoading(NewAccountActivity activity) {
    activity.showLoadingDialog();
  }

  public static void reportLoginResult(NewAccountActivity activity, Status status, Result result) {
    activity.reportLoginStatus(status, result);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.eyepetizer_account_sdk_aa_account_login);
    initViews();
  }

  private void initViews() {
    sinaLoginArea = findViewById(R.id.account_sdk_sina_login_area);
    qqLoginArea = findViewById(R.id.account_sdk_qq_login_area);
    wechatLoginArea = findViewById(R.id.account_sdk_wechat_login_area);
    closeButton = findViewById(R.id.close_btn);

    sinaLoginArea.setOnClickListener(new SinaLoginClickListener(this));
    qqLoginArea.setOnClickListener(new QqLoginClickListener(this));
    wechatLoginArea.setOnClickListener(new WechatLoginClickListener(this));
    closeButton.setOnClickListener(new CloseClickListener(this));
  }

  private void showLoadingDialog() {
    // Overwrites the field without dismissing a dialog already shown; LoginCallback's handlers are
    // the ones that dismiss it.
    loadingDialog = DialogUtil.showProgressDialog(this, getString(R.string.account_sdk_netop_submitting_login));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Passes every result to the AccountHelper singleton without calling the parent.
    AccountHelper.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  private void reportLoginStatus(Status status, Result result) {
    logLogin(status, result, "");
  }

  private void logLogin(Status status, Result result, String errorMessage) {
    ContentPackage.Builder contentBuilder = new ContentPackage.Builder();
    // The platform's enum name becomes the logged sub-type.
    contentBuilder.sub_type(platform==null ? "unknown" : platform.name());
    EyepetizerLogger.logTaskEvent(TaskEvent.Action.LOGIN_IN, status, result, errorMessage,
        contentBuilder.build());
  }

  public class LoginCallback extends SocialLoginCallback {
    protected LoginCallback() {
    }

    @Override
    public void onBinding() {
      Log.d("account_login", "SocialLogin onBinding ");
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
      loadingDialog = DialogUtil.showProgressDialog(NewAccountActivity.this,
          getString(R.string.account_sdk_netop_submitting_login));
    }

    @Override
    public void onBindSuccess(AccountBean bean) {
      Log.d("account_login", "SocialLogin onBindSuccess ");
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }

      // Success is logged as END and SUCCESS with an empty message; the result is then set before
      // finishing so the caller receives RESULT_OK.
      reportLoginStatus(Status.END, Result.SUCCESS);

      setResult(Activity.RESULT_OK);
      NewAccountActivity.this.finish();
    }

    @Override
    public void onBindFailure(WandouResponse result) {
      Log.d("account_login", "SocialLogin onBindFailure " + (result == null ? "" : result.getMsg()));
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }

      // The logged message joins the code and text; for example, error 5 with message "x" logs
      // "5:x", and a null result logs "".
      logLogin(Status.END, Result.FAIL, result == null ? "" : result.getError() + ":" + result.getMsg());

      // error code 1000010 shows no failure dialog
      if ((result != null)
          && (result.getError() != AccountError.SUCCESS.getError())
          && (result.getError() != 1000010)) {
        // With a null, successful or exempt result, no result is set and no alert appears, so the
        // screen stays open.
        setResult(Activity.RESULT_CANCELED);
        DialogUtil.showAlertDialog(NewAccountActivity.this,
            getString(R.string.account_sdk_netop_server_error),
            getString(R.string.account_sdk_login_failure), new LoginFailureDialogListener(
                this), null);
      }
    }
  }

}
