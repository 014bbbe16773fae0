/*
 * Prompt screen asking the user to authorize and sync account data, with optional give-up and
 * close controls chosen by intent extras. onCreate reads show_give_up and show_close, sets control
 * visibility, registers bindListener with AccountManager2 and reports the request; onDestroy
 * unregisters it. The sync button starts one of two login flows depending on showGiveUp, and
 * bindListener either binds the returned uid or finishes the screen. Each click handler logs a
 * TaskBaseInfo whose element type is new_wechat when showGiveUp is set and old_wechat otherwise.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.account.AccountUrls;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.LoginTracker;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TaskBaseInfo;
import com.brarofen.eyepetizer.util.StatusBarTinter;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import common.logger.Logger;
import shared.text.format.util.StringUtil;

public class WechatSyncActivity extends BaseActivity {

  /**
   * Filled by WechatSyncActivity_ViewBinding; visible only when showGiveUp is set, and a click
   * opens the give-up dialog.
   */
  @BindView(2131427596)
  TextView bottomTxt;
  /**
   * From the show_close extra; decides whether closeImage is shown.
   */
  private boolean showClose;
  @BindView(2131427795)
  ImageView closeImage;
  /**
   * From the show_give_up extra; it selects the login flow, the logged element type and bottomTxt
   * visibility.
   */
  private boolean showGiveUp;

  /**
   * Registered in onCreate and removed in onDestroy, so it gets account events only while this
   * screen exists.
   */
  final AccountListener bindListener = new AccountBindListener();

  /**
   * Builds the log model for clicks on the main prompt, with task name sync_request.
   */
  private TaskBaseInfo createSyncRequestInfo() {
    TaskBaseInfo task = new TaskBaseInfo();
    task.setTaskName("sync_request");
    task.setTaskAction("sync_popup");
    if (showGiveUp) {
      task.setElementType("new_wechat");
    } else {
      task.setElementType("old_wechat");
    }
    return task;
  }

  /**
   * Same model as createSyncRequestInfo but with task name discard_confirm; static and given the
   * activity explicitly, it serves the clicks inside the give-up dialog.
   */
  static TaskBaseInfo createDiscardConfirmInfo(WechatSyncActivity activity) {
    TaskBaseInfo task = new TaskBaseInfo();
    task.setTaskName("discard_confirm");
    task.setTaskAction("sync_popup");
    if (activity.showGiveUp) {
      task.setElementType("new_wechat");
    } else {
      task.setElementType("old_wechat");
    }
    return task;
  }

  /**
   * Logs the sync click, then starts login: through AccountManager2 when showGiveUp is set,
   * otherwise through LoginTracker with the WeChat platform name.
   */
  @OnClick({2131427533})
  void ayncAndAuth() {
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.SYNC, "授权并同步数据", "", createSyncRequestInfo());
    if (showGiveUp) {
      AccountManager2.getInstance().loginEyepetizer();
    } else {
      LoginTracker.getInstance().login(this, Platform.WECHAT.name());
    }
  }

  /**
   * Logs the close click before finishing the screen.
   */
  @OnClick({2131427795})
  void close() {
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.CLOSE, "关闭", "", createSyncRequestInfo());
    finish();
  }

  /**
   * The dialog call returns at once, so the log and task report below run when the dialog opens,
   * not when a button is pressed.
   */
  @OnClick({2131427596})
  void giveUp() {
    UiUtils.showTwoButtonDialog(this, getString(2131952477), "还是同步吧", "放弃同步", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Choosing to sync after all runs the normal sync path first, then logs that choice.
        ayncAndAuth();
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.SYNC, "还是同步吧", null, createDiscardConfirmInfo(WechatSyncActivity.this));
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ManagerUtils.logClickWithModel(
            SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.DISCARD,
            "放弃同步",
            null,
            createDiscardConfirmInfo(WechatSyncActivity.this)
        );
        // Tells the server the user gave up binding; the screen finishes on success and on error
        // alike.
        ApiManager.getAccountApi().giveUpBind(AccountUrls.giveUpBindUrl,3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>() {
          @Override
          public void onSuccess(Object obj) {
            Logger.debug("Alex", StringUtil.concatWithObject("res=", obj));
            finish();
          }

          @Override
          public void onError(int res, String error) {
            Logger.debug("Alex", StringUtil.concatWithInt("res=", res, " ", error));
            finish();
          }
        });
      }
    }, null);
    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.DISCARD, "放弃旧数据", "", createSyncRequestInfo());
    // reportTask receives a fresh JSON object with task_action set; a JSONException from put is
    // only printed.
    try {
      JSONObject object = new JSONObject();
      object.put("task_action", "sync_popup");
      ManagerUtils.reportTask(SensorsLogConst.Tasks.DISCARD_CONFIRM, object);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624086);
    // Must run after setContentView so the views exist; it fills bottomTxt and closeImage and
    // wires the three click handlers.
    ButterKnife.bind(this);
    StatusBarTinter.Builder builder = new StatusBarTinter.Builder();
    builder.setStatusBarColor(Color.BLACK);
    builder.setNavigationBarEnabled(true);
    builder.setNavigationBarColor(Color.BLACK);
    builder.attach(this).apply();
    Bundle bundle = getIntent().getExtras();
    // Both flags default to false when their keys are absent.
    showGiveUp = bundle.getBoolean("show_give_up", false);
    showClose = bundle.getBoolean("show_close", false);
    if (showGiveUp) {
      bottomTxt.setVisibility(View.VISIBLE);
    } else {
      bottomTxt.setVisibility(View.GONE);
    }
    if (showClose) {
      closeImage.setVisibility(View.VISIBLE);
    } else {
      closeImage.setVisibility(View.GONE);
    }
    // Registered after the views are set up, since the listener's callbacks may finish this
    // activity or show a dialog on it.
    AccountManager2.getInstance().addAccountListener(bindListener);
    if (showGiveUp) {
      ManagerUtils.reportSyncRequest("new_wechat");
    } else {
      ManagerUtils.reportSyncRequest("old_wechat");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate so AccountManager2 stops calling into this destroyed
    // activity.
    AccountManager2.getInstance().removeAccountListener(bindListener);
  }

  @Override
  public String pageUrl() {
    // Same value as the task action set in the log models above.
    return "sync_popup";
  }

  /**
   * Handles account events from AccountManager2 while this screen is alive.
   */
  class AccountBindListener extends AccountListenerAdapter {
    @Override
    public void onLoginSuccess(AccountBean bean) {
      // A bind status of 1 with a register-source ordinal other than 6 closes the screen without
      // binding the uid. Any other combination binds the uid and keeps the screen open.
      if (bean.getBindStatus() == 1
          && bean.getRegisterSource().ordinal() != 6) {
        Logger.debug("Alex", StringUtil.newBuilder("bindStatus2:").append(bean.getBindStatus())
            .append(" reSource:").append(bean.getRegisterSource().ordinal())
            .toString());
        finish();
        return;
      }
      AccountManager2.getInstance().bindAccount(bean.getUid());
      Logger.debug("Alex", "bindStatus1:" + bean.getBindStatus()
          + " reSource:" + bean.getRegisterSource().ordinal());
    }

    @Override
    public void onResponse(WandouResponse response) {
      // A null response, the SUCCESS code and code 1000010 are all ignored. Any other error is
      // logged to LoginTracker as "code:message" and shown in a failure dialog.
      if (response != null
          && response.getError() != AccountError.SUCCESS.getError()
          && response.getError() != 1000010) {
        LoginTracker.getInstance().logLoginTask(TaskEvent.Status.END, TaskEvent.Result.FAIL, response.getError() + ":" + response.getMsg());
        UiUtils
            .showDialog(
                WechatSyncActivity.this,
                "绑定失败",
                response.getMsg(),
                null,
                null,
                null,
                null);
      }
    }
  }
}
