/*
 * Holds the teens-mode state in one static flag and opens, closes, re-passwords, verifies and
 * reloads it, and also gates clicks on it. Every operation branches on login: logged-in users go
 * through the teens API and the prefs keys ending in _online, while logged-out users touch only
 * the plain local keys. Opening, closing and a detected status change post MessageEvent 16, and
 * results reach the caller through TeensModeCallback.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.TeensCheckResult;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import org.greenrobot.eventbus.EventBus;

public class TeensModeUtils {
    /**
     * Read by the click guard and by TeensUsageUtils. It stays false until loadTeensStatus,
     * checkTeensStatus, or an open, close or password call sets it.
     */
    public static boolean teensModeEnabled = false;

    public interface TeensModeCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    /**
     * A click anywhere on the top bar finishes the activity unless it is already finishing; a
     * layout without that view is left alone.
     */
    public static void bindCloseButton(Activity context) {
        View topbar = context.findViewById(R.id.layout_topbar_with_back);
        if (topbar != null) {
            topbar.setOnClickListener(v -> {
                if (context != null && !context.isFinishing()) {
                    context.finish();
                }
            });
        }
    }

    /**
     * The flag is read at each click, not when wrapping, so a listener wrapped earlier is still
     * blocked once teens mode opens.
     */
    public static View.OnClickListener wrapWithTeensGuard(View.OnClickListener clickListener) {
        return view -> dispatchGuardedClick(clickListener, view);
    }

    /**
     * Uses the same open endpoint as openTeensMode. Logged in, response code "0" saves status "1"
     * and the password under the online keys and sets the flag; other codes or errors report
     * failure. Logged out, it saves only the local code, sets the flag and toasts itself without
     * calling the callback. No event is posted.
     */
    public static void changePassword(String password, @NonNull TeensModeCallback callback) {
        Log.i(TeensModeUtils.class.getSimpleName(), "changePassword");
        if (AccountManager2.getInstance().isLoggedIn()) {
            ApiManager.getTeensApi().open(password).subscribe(new BaseSubscriber<NewApiResult>() {
                @Override
                public void onSuccess(NewApiResult data) {
                    if (data.getCode().equals("0")) {
                        AppPrefs.putString("teens_mode_status_online", "1");
                        AppPrefs.putString("teens_mode_code_online", password);
                        TeensModeUtils.teensModeEnabled = true;
                        callback.onSuccess();
                    } else {
                        callback.onFailed("密码设置失败");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onFailed("密码设置失败");
                }
            });
        } else {
            AppPrefs.putString("teens_mode_code", password);
            teensModeEnabled = true;
            CommonUtils.showToast("密码设置成功");
        }
    }

    /**
     * Logged in, only response code "0" clears the online status and code, drops the flag and
     * posts event 16 before onSuccess; anything else reports failure. Logged out, the local keys
     * are cleared and success is reported without comparing the password.
     */
    public static void closeTeensMode(String password, TeensModeCallback callback) {
        Log.i(TeensModeUtils.class.getSimpleName(), "changePassword:closeJump");
        if (AccountManager2.getInstance().isLoggedIn()) {
            ApiManager.getTeensApi().close(password).subscribe(new BaseSubscriber<NewApiResult>() {
                @Override
                public void onError(int code, String msg) {
                    callback.onFailed("关闭失败");
                }

                @Override
                public void onSuccess(NewApiResult data) {
                    if ("0".equals(data.getCode())) {
                        AppPrefs.putString("teens_mode_status_online", "0");
                        AppPrefs.putString("teens_mode_code_online", "");
                        TeensModeUtils.teensModeEnabled = false;
                        EventBus.getDefault().post(new MessageEvent(16));
                        callback.onSuccess();
                    } else {
                        callback.onFailed("关闭失败");
                    }
                }
            });
        } else {
            AppPrefs.putString("teens_mode_status", "0");
            AppPrefs.putString("teens_mode_code", "");
            TeensModeUtils.teensModeEnabled = false;
            EventBus.getDefault().post(new MessageEvent(16));
            callback.onSuccess();
        }
    }

    // Load teens mode status from local storage
    public static void loadTeensStatus() {
        // A missing value, or anything but "1", counts as off.
        if (AccountManager2.getInstance().isLoggedIn()) {
            teensModeEnabled =
                    "1".equals(AppPrefs.getString("teens_mode_status_online"));
        } else {
            teensModeEnabled =
                    "1".equals(AppPrefs.getString("teens_mode_status"));
        }
    }

    /**
     * With teens mode on, the click is dropped and only logged.
     */
    public static void dispatchGuardedClick(View.OnClickListener clickListener, View view) {
        if (!teensModeEnabled) {
            clickListener.onClick(view);
        } else {
            Log.i("q", "bindTeenDisableClickListener, teens open, click disabled");
        }
    }

    /**
     * Unlike changePassword, this also writes the local status key and posts event 16. Logged in,
     * a code other than "0" or an error calls neither callback method.
     */
    public static void openTeensMode(String password, @NonNull TeensModeCallback callback) {
        Log.i(TeensModeUtils.class.getSimpleName(), "open");
        if (AccountManager2.getInstance().isLoggedIn()) {
            ApiManager.getTeensApi().open(password).subscribe(new BaseSubscriber<NewApiResult>() {
                @Override
                public void onSuccess(NewApiResult data) {
                    if (data.getCode().equals("0")) {
                        AppPrefs.putString("teens_mode_status_online", "1");
                        AppPrefs.putString("teens_mode_code_online", password);
                        TeensModeUtils.teensModeEnabled = true;
                        EventBus.getDefault().post(new MessageEvent(16));
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } else {
            AppPrefs.putString("teens_mode_status", "1");
            AppPrefs.putString("teens_mode_code", password);
            TeensModeUtils.teensModeEnabled = true;
            EventBus.getDefault().post(new MessageEvent(16));
            callback.onSuccess();
        }
    }

    // Call teens mode status check api and load result to local storage
    public static void checkTeensStatus(boolean diff) {
        // Logged in, check(null) is used as a status query. Logged out, only a diff call acts: if
        // the flag disagrees with the stored local status, the stored value wins and event 16 is
        // posted. Errors change nothing.
        if (AccountManager2.getInstance().isLoggedIn()) {
            ApiManager.getTeensApi().check(null)
                    .subscribe(new BaseSubscriber<NewApiResult>() {

                        @Override
                        public void onSuccess(NewApiResult data) {
                            TeensCheckResult result = (TeensCheckResult) data.getResult();
                            TeensModeUtils.teensModeEnabled = result.status;

                            AppPrefs.putString("teens_mode_code_online", result.pwd);
                            // Both tests run before the online status is overwritten below, so a
                            // change stays detectable; with diff the local key is tested first,
                            // then the old online value. Example: online "0", server true, diff
                            // false gives true versus false, so the event is posted and then "1"
                            // is saved.
                            if (diff && teensModeEnabled != "1".equals(AppPrefs.getString("teens_mode_status"))) {
                                EventBus.getDefault().post(new MessageEvent(16));
                            } else if (teensModeEnabled != "1".equals(AppPrefs.getString("teens_mode_status_online"))) {
                                EventBus.getDefault().post(new MessageEvent(16));
                            }
                            AppPrefs.putString("teens_mode_status_online", result.status ? "1" : "0");
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } else {
//             对比两次状态不同 发送事件通知 同步状态
            if (diff && teensModeEnabled != "1".equals(AppPrefs.getString("teens_mode_status"))) {
                TeensModeUtils.teensModeEnabled = "1".equals(AppPrefs.getString("teens_mode_status"));
                EventBus.getDefault().post(new MessageEvent(16));
            }
        }
    }


    // 已登录时由服务端校验密码，否则与本地保存的密码比较
    public static void verifyPassword(String password, TeensModeCallback callback) {
        // Logged in, code "0" from check(password) is success, another code means a wrong
        // password, and an error means a network failure. Logged out, a mismatch with the local
        // code shows a toast and never calls onFailed.
        if (AccountManager2.getInstance().isLoggedIn()) {
            ApiManager.getTeensApi().check(password)
                    .subscribe(new BaseSubscriber<NewApiResult>() {

                        @Override
                        public void onError(int code, String msg) {
                            callback.onFailed("网络异常");
                        }

                        @Override
                        public void onSuccess(NewApiResult data) {
                            if (data.getCode().equals("0")) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed("密码错误!");
                            }
                        }
                    });
        } else {
            if (password.equals(AppPrefs.getString("teens_mode_code"))) {
                callback.onSuccess();
            } else {
                CommonUtils.showToast("密码错误!");
            }
        }
    }

}
