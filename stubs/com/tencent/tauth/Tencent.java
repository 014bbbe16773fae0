// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry here serves: written
// from the app's callers. No QQ login or share runs through it: login and share answer through
// the caller's own listener that QQ is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    /**
     * The app id and context would register the app with QQ; nothing is registered here, so both
     * are only accepted.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * SSO login is done by the QQ client, so it is offered only when that client is installed.
     */
    public boolean isSupportSSOLogin(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Without the SDK no QQ login screen can be opened, so the listener hears an error at once.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("QQ login is not available: the QQ SDK is not part of this build"));
    }

    /**
     * login never opens a session here, so there is none to end.
     */
    public void logout(Context context) {
    }

    /**
     * No QQ screen is ever opened by this stand-in, so a result never carries a QQ answer: a given
     * listener hears a cancel. Returns whether a listener was told.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }

    /**
     * Sharing to QQ is done by the QQ client through the SDK; without the SDK no QQ share screen
     * can be opened, so the listener hears an error at once and nothing is shared.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QQ share is not available: the QQ SDK is not part of this build"));
    }

    /**
     * Same as shareToQQ for a QZone post: the listener hears an error and nothing is posted.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QZone share is not available: the QQ SDK is not part of this build"));
    }
}
