/*
 * Ties each screen into the app's lifecycle bookkeeping. On create it sets the status bar,
 * registers the activity with the application object and adds a push listener that turns
 * notification payloads into launch logs; on destroy it undoes those registrations. Page logging
 * depends on pageUrl(), which returns null here, so nothing is logged unless a subclass supplies a
 * URL. onStart logs a page show, while onResume and onPause reach logPageStart and logPageEnd
 * through the overridable onActivityResume and onActivityPause hooks.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.impl.CameraValidator;

import shared.store.push.listener.StoreListener;

import com.trello.rxlifecycle4.components.support.RxFragmentActivity;
import com.eyepetizer.astore.PushManager2;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.n.EPassManager;
import com.brarofen.logv3.model.packages.PackageInfo2;
import com.brarofen.logv3.model.packages.PackageLog;

import org.json.JSONObject;

public class BaseActivity extends RxFragmentActivity implements PageLoggable {

    static final String TAG = "Lifecycle";
    /**
     * Static, so it is shared by all BaseActivity instances: it holds whatever the latest onResume
     * or onPause of any of them set, not the state of this particular activity.
     */
    private static boolean activityVisible;

    /**
     * Kept as a field so onDestroy can remove the same instance from the PushManager2 singleton;
     * the anonymous listener holds a reference to this activity.
     */
    private StoreListener storeListener;

    /**
     * True between onCreate and the first onRestart, so onStart logs a page show only for a
     * freshly created activity and not when it returns from the background.
     */
    boolean fromCreate;
    boolean stopped;

    /**
     * Builds the launch log for one notification: the type is the runtime subclass's simple name
     * (for example "CategoryShareActivity"), the value is the raw payload and the info label is
     * fixed to "RemoteNotification".
     */
    private PackageLog getLaunchPackage(String payload) {
        PackageLog packageLog = new PackageLog();
        packageLog.type = getClass().getSimpleName();
        PackageInfo2 packageInfo2 = new PackageInfo2();
        packageInfo2.label = "RemoteNotification";
        packageLog.value = payload;
        packageLog.info = packageInfo2;
        return packageLog;
    }

    private void notificationClick(Intent intent) {
        PushManager2.getInstance().handleNotificationClick(intent);
    }

    /**
     * Gives the toolbar the resource string as its title, no right icon and a back icon that runs
     * onBackPressed; does nothing if the layout has no tool_bar_view.
     */
    protected void initToolBar(int resId) {
        ToolbarView toolbarView = (ToolbarView) findViewById(R.id.tool_bar_view);
        if (toolbarView != null) {
            toolbarView.setRightType(ToolbarView.RightIconType.EMPTY);
            toolbarView.setCenterText(getString(resId));
            toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
            toolbarView.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * Acts only when a subclass returns a non-empty pageUrl(); with the default null it does
     * nothing.
     */
    @Override
    public void logPageEnd() {
        if (!TextUtils.isEmpty(pageUrl())) {
            pageUrl();
            EyepetizerLogger.initSensors();
        }
    }

    /**
     * A null URL skips the event, but an empty string is still passed on, whereas logPageStart and
     * logPageEnd skip both.
     */
    protected void logPageShow() {
        String url = pageUrl();
        if (url == null) {
            return;
        }
        ManagerUtils.logEvent(url);
    }

    protected void logPageShow(JSONObject jsonObject) {
        String url = pageUrl();
        if (url == null) {
            return;
        }
        ManagerUtils.logEventWithJson(url, jsonObject);
    }

    /**
     * Also reports the page start to TrackingManager under the same non-empty URL.
     */
    @Override
    public void logPageStart() {
        if (!TextUtils.isEmpty(pageUrl())) {
            pageUrl();
            EyepetizerLogger.release();
            TrackingManager.getInstance().onPageStart(pageUrl());
        }
    }

    /**
     * Hook called from onPause; BaseLoggerTabActivity replaces it so the pager logs each tab
     * instead.
     */
    protected void onActivityPause() {
        logPageEnd();
    }

    protected void onActivityResume() {
        logPageStart();
    }

    @Override
    public void onBackPressed() {
        try {
            // If this is the last activity in its task and is neither the landing nor the home
            // screen, and the intent is not a share action, back opens the page
            // DeepLinkHandler.openMainDetailPage starts and then finishes, so the user stays in
            // the app. An IllegalStateException here is printed and falls through to the normal
            // back handling.
            if (isTaskRoot() &&
                !getClass().equals(LandingActivity.class) && !getClass().equals(HomePageActivity.class)
                && (getIntent() == null || getIntent().getAction() != Intent.ACTION_SEND)) {
                DeepLinkHandler.openMainDetailPage(EyepetizerApplication.getInstance(), false);
                finish();
                return;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // If the default back handling throws IllegalStateException, the activity is finished
        // instead so back still closes it.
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
        setStatusBar();
        EyepetizerApplication.getInstance().resetDownloadManager();
        CameraValidator.reportActivityCreated(this, getIntent(), savedInstanceState);
        fromCreate = true;
        // Each notification payload is logged through SensorsLogManager as the package built by
        // getLaunchPackage.
        this.storeListener = new StoreListener() {
            @Override
            public void onNotification(String payload) {
                PackageLog packageLog = getLaunchPackage(payload);
                SensorsLogManager.getInstance().logEvent(packageLog);
            }
        };
        PushManager2.getInstance().addListener(storeListener);

        // The listener is added first, so if handling the launch intent notifies listeners, this
        // activity's listener is already registered.
        notificationClick(getIntent());

        EyepetizerApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SensorsLogManager.getInstance().getLaunchLogger().onActivityDestroy(this);
        EyepetizerApplication.getInstance().removeActivity(this);
        // Removing the listener releases the singleton's hold on this activity; without it a
        // destroyed activity would stay reachable and keep logging notifications.
        PushManager2.getInstance().removeListener(storeListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the original launch intent: the
        // launch logger sees the old intent while notificationClick receives the new one.
        Intent currentIntent = getIntent();
        SensorsLogManager.getInstance().getLaunchLogger().onActivityNewIntent(this, currentIntent);
        notificationClick(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
        onActivityPause();
        EyepetizerApplication.prepare();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks a restart, so the next onStart skips the page show: create then start logs once,
        // while stop, restart and start logs nothing.
        fromCreate = false;
        Intent currentIntent = getIntent();
        SensorsLogManager.getInstance().getLaunchLogger().onActivityRestart(this, currentIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        onActivityResume();
        EyepetizerApplication.prepare();

        // The landing screen skips the clipboard check; every other screen runs it on each resume.
        if (this instanceof LandingActivity) {
            return;
        }
        // 检测剪切板
        EPassManager.getInstance().checkClipboardOnLaunch(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        if (fromCreate) {
            logPageShow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;

        // dismiss dialog
        EPassManager.getInstance().dismissDialog();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        SensorsLogManager.getInstance().getLaunchLogger().onActivityUserLeaveHint(this);
    }

    /**
     * onCreate calls this right after super.onCreate; subclasses override it to change the colour.
     */
    protected void setStatusBar() {
        CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.black), 0);
        CommonUtils.setStatusBarDarkMode(this);
    }

    public boolean stopped() {
        return stopped;
    }

    /**
     * The default null turns off logPageShow, logPageStart and logPageEnd; subclasses return their
     * page URL to enable them.
     */
    @Override
    public String pageUrl() {
        return null;
    }
}
