package com.brarofen.eyepetizer.manager;

import android.content.Context;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.logv3.model.packages.TaskEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts third-party logins and records the login task: a START when a login begins, and the END
 * the login page reports, both under the platform of the last login started.
 */
public class LoginTracker {

    private static final LoginTracker instance = new LoginTracker();

    private String platform;

    public static LoginTracker getInstance() {
        return instance;
    }

    /**
     * platform is a Platform name (WECHAT, QQ, SINA).
     */
    public void login(Context context, String platform) {
        this.platform = platform;
        logLoginTask(TaskEvent.Status.START, TaskEvent.Result.SUCCESS, "");
        AccountManager2.getInstance().loginWithPlatform(platform, context);
    }

    public void logLoginTask(TaskEvent.Status status, TaskEvent.Result result, String message) {
        JSONObject info = new JSONObject();
        try {
            info.put("task_action", TaskEvent.Action.LOGIN_IN.name());
            info.put("task_status", status.name());
            info.put("task_result", result.name());
            info.put("error_message", message);
            info.put("type", platform == null ? "unknown" : platform);
            SensorsLogManager.getInstance().logTask(SensorsLogConst.Tasks.LOGIN, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
