/*
 * Runs a social login screen for Sina, QQ and WeChat and hands the outcome back to the launching
 * screen through the activity result. onCreate registers a bind callback with the AccountHelper
 * singleton, wires the buttons, and may start a login at once when the launching intent names a
 * platform. Each login method stores the chosen platform before calling AccountHelper, so that
 * reportLoginTask can tag analytics events with it. The callback then clears the loading dialog,
 * reports the end of the task, and either finishes with RESULT_OK or offers a retry. onDestroy
 * unregisters the same callback, and onActivityResult forwards results to AccountHelper.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogger;
import com.brarofen.eyepetizer.util.DialogUtil;
import com.brarofen.logv3.model.packages.TaskEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class OldAccountActivity extends BaseActivity {

    /**
     * Keeps the enclosing activity in a field so each callback can reach its loading dialog and
     * set its result; one instance is created per activity and held in callback.
     */
    public final class SocialBindListener extends SocialLoginCallback {
        private OldAccountActivity activity;

        protected SocialBindListener() {
            super();
            this.activity = OldAccountActivity.this;
        }

        @Override
        public final void onBindFailure(WandouResponse response) {
            Log.d("account_login", "SocialLogin onBindFailure " + (response == null ? "" : response.getMsg()));
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
            // Failures are reported as "error:msg", e.g. error 5 with message "x" gives "5:x"; a
            // null response gives an empty message.
            OldAccountActivity.this.reportLoginTask(TaskEvent.Status.END, TaskEvent.Result.FAIL, response == null ? "" : response.getError() + ":" + response.getMsg());
            // no retry dialog for a success code or error 1000010
            if (response != null && response.getError() != AccountError.SUCCESS.getError() && response.getError() != 1000010) {
                // Marks the result as canceled before offering a retry, while the activity
                // stays open.
                this.activity.setResult(Activity.RESULT_CANCELED);
                DialogUtil.showAlertDialog(this.activity, this.activity.getString(R.string.account_auth_fail), this.activity.getString(R.string.account_retry), new AuthFailDialogListener(), null);
            }
        }

        @Override
        public final void onBindSuccess(AccountBean accountBean) {
            Log.d("account_login", "SocialLogin onBindSuccess ");
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
            OldAccountActivity.this.reportLoginTask(TaskEvent.Status.END, TaskEvent.Result.SUCCESS);
            // RESULT_OK is returned to the caller before finishing.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }

        @Override
        public final void onBinding() {
            Log.d("account_login", "SocialLogin onBinding ");
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
            // Any earlier dialog is dismissed first, because only the newest one stays referenced
            // in loadingDialog; an older one left showing could no longer be closed.
            this.activity.loadingDialog = DialogUtil.showProgressDialog(this.activity, this.activity.getString(R.string.login_hint));
        }
    }

    /**
     * Created once at construction so that registerCallback and unregisterCallback receive the
     * same instance.
     */
    private SocialLoginCallback callback = new SocialBindListener();
    private View closeButton;
    private Dialog loadingDialog;
    private Platform platform;
    private View qqButton;
    private View sinaButton;
    private View wechatButton;

    /**
     * Unlike Sina, no progress dialog is shown up front; one appears only when onBinding fires.
     * The platform is set before reportLoginTask so the START event carries "QQ".
     */
    final void loginWithQq() {
        this.platform = Platform.QQ;
        AccountHelper.getInstance().login(Platform.QQ, this);
        SensorsLogger.getInstance().logClick(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.LOGIN, "QQ", null);
        reportLoginTask(TaskEvent.Status.START, TaskEvent.Result.SUCCESS);
    }

    final void loginWithSina() {
        // The dialog is shown before login starts; a later onBinding dismisses it and shows a new
        // one.
        this.loadingDialog = DialogUtil.showProgressDialog(this, getString(R.string.login_hint));
        this.platform = Platform.SINA;
        AccountHelper.getInstance().login(Platform.SINA, this);
        reportLoginTask(TaskEvent.Status.START, TaskEvent.Result.SUCCESS);
        SensorsLogger.getInstance().logClick(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.LOGIN, "WeiBo", null);
    }

    final void loginWithWechat() {
        this.platform = Platform.WECHAT;
        AccountHelper.getInstance().login(Platform.WECHAT, this);
        SensorsLogger.getInstance().logClick(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.LOGIN, "WECHAT_FRIENDS", null);
        reportLoginTask(TaskEvent.Status.START, TaskEvent.Result.SUCCESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to AccountHelper unfiltered; this activity never inspects
        // requestCode itself.
        AccountHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_account);
        // Registered before the intent-driven login below, so callbacks from a login started
        // inside onCreate already have a listener.
        AccountHelper.getInstance().registerCallback(this.callback);
        this.sinaButton = findViewById(R.id.weibo);
        this.qqButton = findViewById(R.id.qq);
        this.wechatButton = findViewById(R.id.wechat);
        this.closeButton = findViewById(R.id.close);
        this.sinaButton.setOnClickListener(new SinaLoginClickListener(this));
        this.qqButton.setOnClickListener(new QqLoginClickListener(this));
        this.wechatButton.setOnClickListener(new WechatLoginClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            String selectedPlatform = intent.getStringExtra("platform");
            // The extra must equal an enum name exactly, e.g. "WECHAT"; an empty or unknown value
            // starts nothing and leaves the screen waiting for a tap.
            if (!TextUtils.isEmpty(selectedPlatform)) {
                if (Platform.SINA.name().equals(selectedPlatform)) {
                    loginWithSina();
                } else if (Platform.QQ.name().equals(selectedPlatform)) {
                    loginWithQq();
                } else if (Platform.WECHAT.name().equals(selectedPlatform)) {
                    loginWithWechat();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the instance registered in onCreate, so AccountHelper no longer calls back
        // into this destroyed activity.
        AccountHelper.getInstance().unregisterCallback(this.callback);
    }

    /**
     * Start events and successes carry an empty error message.
     */
    private void reportLoginTask(TaskEvent.Status status, TaskEvent.Result result) {
        reportLoginTask(status, result, "");
    }

    private void reportLoginTask(TaskEvent.Status status, TaskEvent.Result result, String msg) {
        JSONObject info = new JSONObject();
        try {
            info.put("task_action", TaskEvent.Action.LOGIN_IN.name());
            info.put("task_status", status.name());
            info.put("task_result", result.name());
            info.put("error_message", msg);
            // A failure that arrives before any platform is chosen is tagged "unknown".
            info.put("type", this.platform == null ? "unknown" : this.platform.name());
            SensorsLogger.getInstance().logTask(SensorsLogConst.Tasks.LOGIN, info);
        } catch (JSONException e) {
            // If building the JSON fails, the event is dropped and no task is logged.
            e.printStackTrace();
        }
    }

    @Override
    public final String pageUrl() {
        return EyepetizerLogger.PageName.OLD_ACCOUNT;
    }

    @Override
    public void onBackPressed() {
        // The pending login is cancelled before the activity finishes. No result is set here, so
        // the caller gets RESULT_CANCELED, either the Android default or the value set on bind
        // failure.
        AccountHelper.getInstance().cancelLogin();
        super.onBackPressed();
    }
}
