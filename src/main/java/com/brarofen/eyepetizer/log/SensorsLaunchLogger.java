/*
 * Follows activity lifecycle callbacks to decide when the app counts as launched and posts launch
 * events through the sender of SensorsLogManager's instance. Create, new-intent and restart
 * callbacks mark the state LAUNCHED, a pause marks USER_WANNA_CLOSE, and destroying the tracked
 * activity marks NOT_LAUNCH; each update also records the current activity class. A fresh
 * task-root create sends NEW, a create above the root or a new intent sends RELOAD for a
 * recognised source, and a restart after a pause of the same class sends RESTART, all only when
 * the stored user agreement equals "agreement".
 */
package com.brarofen.eyepetizer.log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.logv3.model.packages.ApplicationStartEvent;
import com.brarofen.logv3.model.packages.PackageInfo2;
import com.brarofen.logv3.model.packages.PackageLog;

public class SensorsLaunchLogger {

    /**
     * Set when a task-root activity is created fresh; 0 means no launch is being timed, and the
     * root's destroy clears it.
     */
    private long launchTimeMillis;

    private enum LaunchState {

        NOT_LAUNCH,

        LAUNCHED,

        USER_WANNA_CLOSE
    }

    private LaunchState launchState = LaunchState.NOT_LAUNCH;

    /**
     * Fully qualified class name from the last updateState call; restart and destroy compare
     * against it so only the tracked activity changes the state.
     */
    private String currentActivityName = null;

    SensorsLaunchLogger() {
    }

    private void updateState(Activity activity, LaunchState state) {
        String activitySimpleName = activity.getClass().getSimpleName();
        currentActivityName = activity.getClass().getName();
        launchState = state;
    }

    private PackageLog buildStartEvent(PackageInfo2 info, Activity activity, Intent intent, ApplicationStartEvent.Reason reason) {
        PackageLog event = new PackageLog();

        if (intent == null) {
            event.id = "";
            event.type = activity.getClass().getSimpleName();
            event.value = "";
            reason.name();
            event.info = info;
            return event;
        }

        event.id = intent.getAction();
        event.type = activity.getClass().getSimpleName();
        event.value = intent.getDataString();
        reason.name();
        event.info = info;
        return event;
    }

    /**
     * Checks in order: the launch_from string extra, then the same key in the extras bundle, then
     * a MAIN action with the shortcut type, then the shortcut action; anything else is unknown.
     * Example: a MAIN intent with launch_from "notification" gives notification, because the extra
     * is checked first.
     */
    private PackageInfo2 parseLaunchSource(Intent intent) {
        PackageInfo2 pkgInfo = new PackageInfo2();

        if (intent == null) {
            pkgInfo.label = "unknown";
            return pkgInfo;
        }

        String launchFromStr = intent.getStringExtra("launch_from");
        if (TextUtils.isEmpty(launchFromStr)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                launchFromStr = extras.getString("launch_from");
            }
        }

        // Any non-null launch_from ends the search, so an unrecognised value yields unknown even
        // on a MAIN intent.
        if (launchFromStr != null) {
            if ("notification".equals(launchFromStr)) {
                pkgInfo.label = "notification";
            } else if ("RemoteNotification".equals(launchFromStr)) {
                pkgInfo.label = "RemoteNotification";
            } else {
                pkgInfo.label = "unknown";
            }
            return pkgInfo;
        }

        if ("android.intent.action.MAIN".equals(intent.getAction())) {
            String intentType = intent.getType();
            if (intentType != null && intentType.equalsIgnoreCase("eyepetizer.intent.action.launch_from_shortcut")) {
                pkgInfo.label = "shortcut";
            } else {
                pkgInfo.label = "welcome";
            }
            return pkgInfo;
        }

        if ("eyepetizer.intent.action.launch_from_shortcut".equals(intent.getAction())) {
            pkgInfo.label = "shortcut";
            return pkgInfo;
        }

        pkgInfo.label = "unknown";
        return pkgInfo;
    }

    private void sendLaunchEvent(Activity activity, Intent intent, ApplicationStartEvent.Reason reason) {
        if (!TextUtils.equals(ConfigsManager.getUserAgreement(), "agreement")) {
            return;
        }

        activity.getClass().getSimpleName();
        SensorsLogManager.InstanceHolder.INSTANCE.sender
                .postLaunch(buildStartEvent(parseLaunchSource(intent), activity, intent, reason));
    }

    /**
     * Unlike sendLaunchEvent, skips posting when the source resolves to unknown, and returns false
     * only in that case.
     */
    private boolean sendLaunchEventIfValid(Activity activity, Intent intent, ApplicationStartEvent.Reason reason) {
        if (!TextUtils.equals(ConfigsManager.getUserAgreement(), "agreement")) {
            return true;
        }

        PackageInfo2 pkgInfo = parseLaunchSource(intent);
        if (pkgInfo.label == null || pkgInfo.label == "unknown") {
            return false;
        }
        SensorsLogManager.InstanceHolder.INSTANCE.sender
                .postLaunch(buildStartEvent(pkgInfo, activity, intent, reason));
        return true;
    }

    public void onActivityCreated(Activity activity, Intent intent, Bundle savedInstanceState) {
        String activitySimpleName = activity.getClass().getSimpleName();
        updateState(activity, LaunchState.LAUNCHED);

        // A saved state means the activity is being recreated, not launched, so nothing is sent.
        if (savedInstanceState != null) {
            return;
        }

        // An activity above the task root was opened inside a running app; it is reported as
        // RELOAD only for a known source.
        if (!activity.isTaskRoot()) {
            sendLaunchEventIfValid(activity, intent, ApplicationStartEvent.Reason.RELOAD);
            return;
        }

        launchTimeMillis = System.currentTimeMillis();
        // A true force_not_launch extra suppresses the NEW event, though the launch time above is
        // still recorded.
        if (intent.getExtras() == null || !intent.getExtras().getBoolean("force_not_launch", false)) {
            sendLaunchEvent(activity, intent, ApplicationStartEvent.Reason.NEW);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        activity.getClass().getSimpleName();

        if (activity.isTaskRoot() && launchTimeMillis != 0L) {
            String activitySimpleName = activity.getClass().getSimpleName();
            long destroyTimeMillis = System.currentTimeMillis();
            long elapsedMillis = destroyTimeMillis - launchTimeMillis;

            launchTimeMillis = 0L;
        }

        // Only the tracked class resets the state, so destroying an older activity after a newer
        // one took over leaves the newer state intact.
        if (activity.getClass().getName().equals(currentActivityName)) {
            updateState(activity, LaunchState.NOT_LAUNCH);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        activity.getClass().getSimpleName();
        updateState(activity, LaunchState.LAUNCHED);
        sendLaunchEventIfValid(activity, intent, ApplicationStartEvent.Reason.RELOAD);
    }

    public void onActivityRestarted(Activity activity, Intent intent) {
        activity.getClass().getSimpleName();

        // Example: home pressed on A pauses A, then A restarts with the same name and
        // USER_WANNA_CLOSE, so RESTART is sent; going from A to B and back gives no event, because
        // B became the tracked class.
        boolean needSendLaunchEvent = activity.getClass().getName().equals(currentActivityName)
                && LaunchState.USER_WANNA_CLOSE.equals(launchState);

        updateState(activity, LaunchState.LAUNCHED);
        if (!needSendLaunchEvent) {
            return;
        }

        sendLaunchEvent(activity, intent, ApplicationStartEvent.Reason.RESTART);
    }

    public void onActivityPaused(Activity activity) {
        activity.getClass().getSimpleName();
        updateState(activity, LaunchState.USER_WANNA_CLOSE);
    }

    /*
     * The activity bases report their lifecycle under the names below.
     */

    /**
     * The landing screen's first launch; onActivityCreated with the launch intent.
     */
    public void logFirstLaunch(Activity activity, Intent intent, Bundle state) {
        onActivityCreated(activity, intent, state);
    }

    public void onActivityDestroy(Activity activity) {
        onActivityDestroyed(activity);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        onNewIntent(activity, intent);
    }

    public void onActivityRestart(Activity activity, Intent intent) {
        onActivityRestarted(activity, intent);
    }

    /**
     * The user is leaving (home key, another app): a later restart of this screen counts as a
     * launch again.
     */
    public void onActivityUserLeaveHint(Activity activity) {
        onActivityPaused(activity);
    }
}
