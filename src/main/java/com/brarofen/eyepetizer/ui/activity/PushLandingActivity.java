/*
 * Receives a push-notification tap, reports a feedback message to the push SDK when an action
 * extra is present, then opens the "payload" extra as an in-app deep link and finishes.
 * onNewIntent repeats the link step for intents delivered to a running instance.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.aliyun.common.utils.StringUtils;
import com.igexin.sdk.PushManager;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class PushLandingActivity extends BaseActivity {

  /**
   * A null or empty payload opens nothing. In every case the activity finishes right after.
   */
  private void handlePushIntent(Intent intent) {
    if (intent != null) {
      String payload = intent.getStringExtra("payload");
      Log.d("PushLandingActivity", "payload = " + payload);
      if (payload != null && !StringUtils.isEmpty(payload)) {
        DeepLinkHandler.openLinkFromApp(payload);
      }
    }

    finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_landing);
    Intent intent = getIntent();

    try {
      String taskId = intent.getStringExtra("gttask");
      String action = intent.getStringExtra("gtaction");

      // The message id is the MD5 of task id, client id and a dash-free random UUID. A null task
      // id joins in as the text "null".
      String sourceStr = taskId + PushManager.getInstance().getClientid(this) + UUID.randomUUID().toString().replaceAll("-", "");

      MessageDigest mdInst = MessageDigest.getInstance("MD5");
      mdInst.update(sourceStr.getBytes(StandardCharsets.UTF_8));
      byte[] md = mdInst.digest();
      // Signum 1 keeps the number positive. toString(16) drops leading zeros, so the id can be
      // shorter than 32 hex digits.
      BigInteger bi = new BigInteger(1, md);
      String msgId = bi.toString(16);
      // Feedback is sent only when "gtaction" exists. A non-numeric action throws in parseInt, and
      // the catch below swallows it like any other failure here.
      if (action != null) {
        PushManager.getInstance().sendFeedbackMessage(this, taskId, msgId, Integer.parseInt(action));
      }

    } catch (Exception e) {
      //do nothing
    }

    // Runs after the feedback attempt whether or not it failed.
    handlePushIntent(intent);
  }

  @Override
  protected void onNewIntent(Intent intent){
    super.onNewIntent(intent);
    handlePushIntent(intent);
  }

}
