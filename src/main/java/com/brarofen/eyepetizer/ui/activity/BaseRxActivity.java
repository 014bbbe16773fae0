/*
 * Base for screens built on RxAppCompatActivity. It repeats BaseActivity's back handling, status
 * bar setup, launch logging and pageUrl-driven page logging. It also adds a push feedback step:
 * when the launching intent carries task and action extras, onCreate signs them and reports the
 * action through PushManager. A page show is logged once per creation in onStart, page start and
 * end come from onResume and onPause, and nothing is logged while pageUrl() returns null.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.impl.CameraValidator;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.igexin.sdk.PushManager;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import shared.util.text.format.StringUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class BaseRxActivity extends RxAppCompatActivity implements PageLoggable {

  /**
   * True after onCreate and false after onRestart, so onStart logs the page show only for a new
   * instance.
   */
  boolean fromCreate;

  /**
   * Replaces whatever fragment sits in viewId and commits at once; commit() throws
   * IllegalStateException if it runs after the state has been saved.
   */
  protected void replaceFragment(int viewId, Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(viewId, fragment, null);
    transaction.commit();
  }

  protected void initToolBar(int resId) {
    ToolbarView toolbarView = (ToolbarView) findViewById(R.id.tool_bar_view);
    if (toolbarView != null) {
      toolbarView.setRightType(ToolbarView.RightIconType.EMPTY);
      toolbarView.setCenterText(getString(resId));
      toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
      toolbarView.setLeftOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onBackPressed();
        }
      });
    }
  }

  @Override public String pageUrl() {
    return null;
  }

  @Override public void logPageEnd() {
    if (!TextUtils.isEmpty(pageUrl())) {
      pageUrl();
      EyepetizerLogger.initSensors();
    }
  }

  /**
   * Unlike BaseActivity, this does not notify TrackingManager.
   */
  @Override public void logPageStart() {
    if (!TextUtils.isEmpty(pageUrl())) {
      pageUrl();
      EyepetizerLogger.release();
    }
  }

  /**
   * Same task-root routing as BaseActivity; share intents keep the default back behaviour.
   */
  @Override public void onBackPressed() {
    try {
      if (isTaskRoot() &&
          !getClass().equals(LandingActivity.class) && !getClass().equals(HomePageActivity.class)
          && (getIntent() == null || !Intent.ACTION_SEND.equals(getIntent().getAction()))) {
        DeepLinkHandler.openMainDetailPage(EyepetizerApplication.getInstance(), false);
        finish();
        return;
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    try {
      super.onBackPressed();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.blackishGreen), 0);
    CommonUtils.setStatusBarDarkMode(this);
    EyepetizerApplication.getInstance().resetDownloadManager();
    CameraValidator.reportActivityCreated(this, getIntent(), savedInstanceState);
    fromCreate = true;

    // push
    Intent intent = getIntent();
    try {
      // Missing extras come back as null, and a null taskId is concatenated as the text "null".
      String taskId = intent.getStringExtra("gttask");
      String actionId = intent.getStringExtra("gtaction");
      // The hashed text is taskId, then the client id, then a 32-character UUID with its dashes
      // removed, so the sign differs on every call.
      String toSign = taskId + PushManager.getInstance().getClientid(this) + UUID.randomUUID().toString().replaceAll("-", "");
      byte[] md5 = MessageDigest.getInstance("MD5").digest(toSign.getBytes(StandardCharsets.UTF_8));
      // Signum 1 keeps the 128-bit digest positive; toString(16) drops leading zeros, so a digest
      // starting with byte 0x0F gives a 31-character hex string.
      BigInteger bigInt = new BigInteger(1, md5);
      String sign = bigInt.toString(16);
      // Feedback is sent only when an action extra is present. A non-numeric action throws
      // NumberFormatException, which, like any other failure here, is swallowed so creation
      // continues.
      if (actionId != null) {
        int action = Integer.parseInt(actionId);
        PushManager.getInstance().sendFeedbackMessage(this, taskId, sign, action);
      }
    } catch (Exception e) {
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SensorsLogManager.getInstance().getLaunchLogger().onActivityDestroy(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // push
    if (intent != null) {
      // Only the new intent's payload extra is logged; getIntent() below still returns the
      // original launch intent.
      StringUtil.logConcat("payload = ", intent.getStringExtra("payload"), "Push");
    }

    Intent currentIntent = getIntent();
    SensorsLogManager.getInstance().getLaunchLogger().onActivityNewIntent(this, currentIntent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    logPageEnd();
    EyepetizerApplication.prepare();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    fromCreate = false;
    Intent currentIntent = getIntent();
    SensorsLogManager.getInstance().getLaunchLogger().onActivityRestart(this, currentIntent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    logPageStart();
    EyepetizerApplication.prepare();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (fromCreate) {
      String url = pageUrl();
      if (url == null) {
        return;
      }
      ManagerUtils.logEvent(url);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    SensorsLogManager.getInstance().getLaunchLogger().onActivityUserLeaveHint(this);
  }
}
