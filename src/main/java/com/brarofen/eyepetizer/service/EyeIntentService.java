/*
 * Handles callbacks from the push SDK. A new client id is stored for request headers and
 * registered with the backend, and each registration is delayed two seconds longer than the one
 * before. Notification arrival and click are tracked as analytics events, and command results are
 * only logged with a matching string resource. Pass-through payloads are parsed for a link, which
 * is opened as a deep link. pushAttempts is the one piece of state, shared by every registration
 * in the process.
 */
package com.brarofen.eyepetizer.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.model.HeaderStorage;
import com.brarofen.eyepetizer.manager.PushBadgeManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class EyeIntentService extends GTIntentService {
    /**
     * Counts the registrations started in this process. registerClientId increments it while
     * holding the class lock.
     */
    public static volatile int pushAttempts = 0;

    public static synchronized void registerClientId(final String clientId) {
        // Stored locally first, whatever happens to the server call below.
        HeaderStorage.setPushClientId(clientId);
        // The request runs on an IO thread and its result is delivered on the main thread. The
        // delay grows with each attempt: the first call waits 0 s, the second 2 s and the third 4
        // s. Errors are ignored and nothing retries.
        ApiManager.getAuthApi().savePushInfo(clientId, "getui")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .delay(2 * pushAttempts, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(final int code, final String msg) {
                    }

                    @Override
                    public void onSuccess(final Object obj) {
                        Log.i("Dana", "pushed -> clientid = " + clientId);
                    }
                });
        // Incremented after the delay was computed, so a call's own attempt does not count toward
        // its delay.
        pushAttempts++;
    }

    @Override
    public void onNotificationMessageArrived(final Context context, final GTNotificationMessage msg) {
        Log.v("intentSer", "onNotificationMessageArrived is called. " + msg.toString());
        // Content equal to issue selects 223. Anything else, including null content, selects 220.
        if (!TextUtils.equals(msg.getContent(), "issue")) {
            PushBadgeManager.getInstance().handleNotificationType(220);
        } else {
            PushBadgeManager.getInstance().handleNotificationType(223);
        }

        // Both notification callbacks send the same fields, and action_url is filled from the
        // content rather than from a field of its own. Any exception is caught, so a tracking
        // failure cannot break the handling of the delivery.
        try {
            JSONObject pushObj = new JSONObject();
            pushObj.put("push_title", msg.getTitle());
            pushObj.put("push_content", msg.getContent());
            pushObj.put("push_id", msg.getMessageId());
            pushObj.put("action_url", msg.getContent());
            SensorsDataAPI.sharedInstance().track("push_delivery", pushObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(final Context context, final GTNotificationMessage msg) {
        Log.v("intentSer", "onNotificationMessageClicked is called. " + msg.toString());
        try {
            JSONObject pushObj = new JSONObject();
            pushObj.put("push_title", msg.getTitle());
            pushObj.put("push_content", msg.getContent());
            pushObj.put("push_id", msg.getMessageId());
            pushObj.put("action_url", msg.getContent());
            // Same payload as push_delivery, sent under the push_click event instead.
            SensorsDataAPI.sharedInstance().track("push_click", pushObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("intentSer", "onReceiveClientId -> clientid = " + clientid);
        registerClientId(clientid);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("intentSer", "onReceiveCommandResult -> " + cmdMessage);

        // The action tells which message subtype arrived, and each branch casts to that subtype
        // before reading its fields.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            SetTagCmdMessage setTagCmdMsg = (SetTagCmdMessage) cmdMessage;
            String sn = setTagCmdMsg.getSn();
            // Integer.parseInt reads this code below. A non-numeric code throws
            // NumberFormatException, which is not caught in this method.
            String code = setTagCmdMsg.getCode();

            // map the result code to its string resource
            int textResource = 2131951753;
            // A code with no case keeps the resource assigned above. The resolved text is used
            // only in the log line.
            switch (Integer.parseInt(code)) {
                case 0:
                    textResource = 2131951752;
                    break;
                case 20001:
                    textResource = 2131951743;
                    break;
                case 20002:
                    textResource = 2131951745;
                    break;
                case 20003:
                    textResource = 2131951748;
                    break;
                case 20004:
                    textResource = 2131951750;
                    break;
                case 20006:
                    textResource = 2131951747;
                    break;
                case 20008:
                    textResource = 2131951746;
                    break;
                case 20009:
                    textResource = 2131951742;
                    break;
                case 20010:
                    textResource = 2131951744;
                    break;
                case 20011:
                    textResource = 2131951749;
                    break;
                default:
                    break;
            }
            String text = getResources().getString(textResource);

            Log.d("intentSer", "settag result sn = " + sn + ", code = " + code + ", text = " + text);

        } else if (action == 10006) {
            // Feedback results are only logged, field by field.
            FeedbackCmdMessage feedbackCmdMsg = (FeedbackCmdMessage) cmdMessage;

            String appid = feedbackCmdMsg.getAppid();
            String taskid = feedbackCmdMsg.getTaskId();
            String actionid = feedbackCmdMsg.getActionId();
            String result = feedbackCmdMsg.getResult();
            long timestamp = feedbackCmdMsg.getTimeStamp();
            String cid = feedbackCmdMsg.getClientId();
            Log.d("intentSer", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                    + "\ncid = " + cid + "\ntimestamp = " + timestamp);

        } else if (action == 10010) {
            BindAliasCmdMessage bindAliasCmdMessage = (BindAliasCmdMessage) cmdMessage;
            String sn = bindAliasCmdMessage.getSn();
            String code = bindAliasCmdMessage.getCode();

            int text = 2131951950;
            // Bind and unbind results use the same set of codes but map to their own resources.
            // Codes that are not listed keep the default assigned just before the switch.
            switch (Integer.parseInt(code)) {
                case 0:
                    text = 2131951949;
                    break;
                case 30001:
                    text = 2131951944;
                    break;
                case 30002:
                    text = 2131951945;
                    break;
                case 30003:
                    text = 2131951946;
                    break;
                case 30005:
                    text = 2131951942;
                    break;
                case 30006:
                    text = 2131951943;
                    break;
                case 30007:
                    text = 2131951941;
                    break;
                case 30008:
                    text = 2131951947;
                    break;
                default:
                    break;
            }

            Log.d("intentSer", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
        } else if (action == 10011) {
            UnBindAliasCmdMessage unBindAliasCmdMessage = (UnBindAliasCmdMessage) cmdMessage;
            String sn = unBindAliasCmdMessage.getSn();
            String code = unBindAliasCmdMessage.getCode();

            int text = 2131952979;
            switch (Integer.parseInt(code)) {
                case 0:
                    text = 2131952978;
                    break;
                case 30001:
                    text = 2131952973;
                    break;
                case 30002:
                    text = 2131952974;
                    break;
                case 30003:
                    text = 2131952975;
                    break;
                case 30005:
                    text = 2131952971;
                    break;
                case 30006:
                    text = 2131952972;
                    break;
                case 30007:
                    text = 2131952970;
                    break;
                case 30008:
                    text = 2131952976;
                    break;
                default:
                    break;
            }

            Log.d("intentSer", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
        }
    }

    /**
     * 第三方透传
     */
    @Override
    public void onReceiveMessageData(final Context context, final GTTransmitMessage msg) {
        Log.i("intentSer", "onReceivePassThroughMessage is called. " + msg.toString());

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Feedback for this task and message is sent before the payload is examined, so it goes
        // out even when the payload is null or not JSON.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("intentSer", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        StringBuilder builder = new StringBuilder();
        builder.append("onReceiveMessageData -> appid = ").append(appid).append("\ntaskid = ").append(taskid).append("\nmessageid = ").append(messageid).append("\npkg = ")
                .append(pkg).append("\ncid = ").append(cid);

        Log.d("intentSer", builder.toString());

        if (payload == null) {
            Log.e("intentSer", "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            try {
                JSONObject pushJson = new JSONObject(data);
                // optString returns an empty string for a missing key, so openUrl is non-null and
                // the startsWith call below cannot throw.
                String openUrl = pushJson.optString("openUrl");
                String msg1 = "PushOpenUrl: " + openUrl;
                // The toast shows the openUrl value as it was before the url fallback below.
                if (CommonUtils.isDeveloperMode()) {
                    CommonUtils.showToast(msg1);
                }
                // Falls back to the url key only when openUrl is missing or empty. A payload that
                // carries only url uses that value.
                if (TextUtils.isEmpty(openUrl)) {
                    openUrl = pushJson.optString("url");
                }
                // Only links with the eyepetizer prefix are opened. Any other value is dropped
                // without a log line.
                if (openUrl.startsWith("eyepetizer")) {
                    Log.d("intentSer", "receiver payload = " + openUrl);
                    Bundle bundle = new Bundle();
                    // Marks the launch as coming from a remote notification for the link handler.
                    bundle.putString("launch_from", "RemoteNotification");
                    DeepLinkHandler.openLinkWithExtras(this, openUrl, bundle);
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and the message is dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(final Context context, final boolean online) {
    }

    @Override
    public void onReceiveServicePid(final Context context, final int pid) {
    }
}
