/*
 * Queues analytics events (card shows, clicks, page shows, tasks, launch and activation) onto an
 * executor, each only when the stored user agreement equals "agreement". Page-show tasks keep the
 * current and previous page URLs in two fields, and click, card-show and task events read them to
 * attach page_url and from_page_url fields, so their values depend on which page shows ran before
 * them on the executor. Launch and active tasks first run trackFirstInstall, which records an
 * install once and persists the flag in AppPrefs. Each event is built as a JSONObject and passed
 * to CameraValidator.trackEvent with a SensorsLogSender event constant.
 */
package com.brarofen.eyepetizer.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.camera.core.impl.CameraValidator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;
import com.brarofen.base.concurrent.CachedThreadPoolExecutorWithCapacity;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.logv3.model.packages.PackageLog;

import java.util.Iterator;

import org.json.JSONObject;

public class UiLogHandler {

    /**
     * Page URL in place before the current one; set only by page-show tasks when the page changes,
     * and read by click, card-show and task events for their from_page_url fields.
     */
    private String previousPageUrl;
    /**
     * URL of the last accepted page show; null until the first one, and read by the other event
     * tasks for their page_url fields.
     */
    private String pageUrl;
    private final CachedThreadPoolExecutorWithCapacity executor = new CachedThreadPoolExecutorWithCapacity(1, 60000L, "ui-log-handler");

    /**
     * Cached copy of the has_active pref; null means not read yet, so the first trackFirstInstall
     * call loads it.
     */
    private Boolean hasActivated;
    /**
     * Cached copy of the has_launched pref, loaded lazily by the first launch task in the same way
     * as hasActivated.
     */
    private Boolean hasLaunched;

    private final Context appContext;


    /**
     * Takes the application instance as the context passed to the analytics calls made by the
     * tasks.
     */
    UiLogHandler() {
        this.appContext = EyepetizerApplication.getInstance();
    }

    /**
     * Sends what the analytics SDK has queued, on the log thread after the records posted so far.
     */
    void flush() {
        executor.execute(() -> SensorsDataAPI.sharedInstance().flush());
    }


    /**
     * Every post method applies the same gate: it queues nothing unless
     * ConfigsManager.getUserAgreement() equals "agreement"; a null or any other value drops the
     * event silently, before a task is built.
     */
    void postCardShow(SectionLogInfo sectionLogInfo) {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new CardShowLogTask(sectionLogInfo));
    }

    void postLaunch(PackageLog launchInfo) {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new LaunchLogTask(launchInfo));
    }

    void postActive() {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new ActiveLogTask());
    }

    void postPageShow(String pageUrl) {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new PageShowTask(pageUrl));
    }

    void postPageShowWithProps(String pageUrl, JSONObject properties) {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new PageShowPropsTask(pageUrl, properties));
    }

    void postClick(ClickLogInfo clickLogInfo, JSONObject properties) {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new ClickLogTask(clickLogInfo, properties));
    }

    /**
     * The caller's properties object is handed to the task as is and gets fields added to it
     * later, on the executor.
     */
    void postTask(SensorsLogConst.Tasks task, JSONObject properties) {
        String userAgreement = ConfigsManager.getUserAgreement();
        if (!TextUtils.equals(userAgreement, "agreement")) {
            return;
        }
        executor.execute(new TaskLogTask(task, properties));
    }

    /**
     * Tracks an AppInstall installation the first time it finds has_active false, then sets and
     * persists the flag even if tracking threw, so the install is attempted once per stored flag.
     * Returns true only on that call; launch and active tasks both call it, so whichever runs
     * first does the install.
     */
    static boolean trackFirstInstall(UiLogHandler handler) {
        boolean firstInstall = false;
        if (handler.hasActivated == null) {
            handler.hasActivated = AppPrefs.getBoolean("has_active", false);
        }
        if (!handler.hasActivated) {
            try {
                JSONObject json = new JSONObject();

                SensorsDataAPI.sharedInstance(handler.appContext)
                        .trackInstallation("AppInstall", json);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            handler.hasActivated = true;
            firstInstall = true;
            AppPrefs.putBoolean("has_active", true);
        }
        return firstInstall;
    }

    /**
     * Builds a task event inside the caller's own properties object: task_name is always
     * overwritten, while page fields are added only when the caller did not supply them.
     */
    private class TaskLogTask implements Runnable {

        private final SensorsLogConst.Tasks task;
        private final JSONObject properties;

        TaskLogTask(SensorsLogConst.Tasks task, JSONObject properties) {
            this.task = task;
            this.properties = properties;
        }

        @Override
        public void run() {
            try {
                String taskName = task.getName();
                properties.put("task_name", taskName);

                // Page fields are added only while an activity is current; with none, the event
                // goes out without them.
                if (!TextUtils.isEmpty(pageUrl) && EyepetizerApplication.getCurrentActivity() != null) {
                    String pageUrl = UiLogHandler.this.pageUrl;
                    String simplePageUrl = UrlUtils.stripQuery(pageUrl);
                    String pageUrlParameter = UrlUtils.getQuery(pageUrl);
                    if (!properties.has("page_url")) {
                        properties.put("page_url", simplePageUrl);
                    }
                    if (!properties.has("page_url_parameter")) {
                        properties.put("page_url_parameter", pageUrlParameter);
                    }
                }

                if (!TextUtils.isEmpty(previousPageUrl) && EyepetizerApplication.getCurrentActivity() != null) {
                    String fromPageUrl = UiLogHandler.this.previousPageUrl;
                    String simpleFromPageUrl = UrlUtils.stripQuery(fromPageUrl);
                    String fromPageUrlParameter = UrlUtils.getQuery(fromPageUrl);
                    if (!properties.has("from_page_url")) {
                        properties.put("from_page_url", simpleFromPageUrl);
                    }
                    if (!properties.has("from_page_url_parameter")) {
                        properties.put("from_page_url_parameter", fromPageUrlParameter);
                    }
                }

                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.TASK, properties);
            } catch (Exception ex) {
                // Any failure, null properties included, is printed and the event is dropped.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh object from the click info, the current and previous page URLs and the click
     * element, then merges the caller's properties only for keys not already set, so built fields
     * win over caller fields of the same name.
     */
    private class ClickLogTask implements Runnable {

        private final ClickLogInfo source;
        private final JSONObject properties;

        public ClickLogTask(ClickLogInfo clickLogInfo, JSONObject properties) {
            source = clickLogInfo;
            this.properties = properties;
        }

        @Override
        public void run() {
            try {
                JSONObject sourceProps = new JSONObject();
                source.toJson(sourceProps);
                // Before the first page show pageUrl is still null, so no page fields are added.
                if (!TextUtils.isEmpty(pageUrl)) {
                    String pageUrl = UiLogHandler.this.pageUrl;
                    String simplePageUrl = UrlUtils.stripQuery(pageUrl);
                    String pageUrlParameter = UrlUtils.getQuery(pageUrl);
                    sourceProps.put("page_url", simplePageUrl);
                    sourceProps.put("page_url_parameter", pageUrlParameter);
                }

                if (!TextUtils.isEmpty(previousPageUrl)) {
                    String fromPageUrl = UiLogHandler.this.previousPageUrl;
                    String simpleFromPageUrl = UrlUtils.stripQuery(fromPageUrl);
                    String fromPageUrlParameter = UrlUtils.getQuery(fromPageUrl);
                    sourceProps.put("from_page_url", simpleFromPageUrl);
                    sourceProps.put("from_page_url_parameter", fromPageUrlParameter);
                }
                sourceProps.put("src", source.clickElement);
                // Null properties throw here and the outer catch drops the whole event; a key that
                // fails on its own is skipped alone.
                properties.keys().forEachRemaining(key -> {
                    if (!sourceProps.has(key)) {
                        try {
                            sourceProps.put(key, properties.get(key));
                        } catch (Exception ignored) {
                        }
                    }
                });
                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.CLICK, sourceProps);
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Card-show event: the same page fields as a click, with src set to the section's rank index
     * instead of a click element, and no caller properties.
     */
    private class CardShowLogTask implements Runnable {

        private final SectionLogInfo source;

        CardShowLogTask(SectionLogInfo source) {
            this.source = source;
        }

        @Override
        public void run() {
            try {
                JSONObject sourceProps = new JSONObject();
                source.toJson(sourceProps);
                if (!TextUtils.isEmpty(pageUrl)) {
                    String pageUrl = UiLogHandler.this.pageUrl;
                    String simplePageUrl = UrlUtils.stripQuery(pageUrl);
                    String pageUrlParameter = UrlUtils.getQuery(pageUrl);
                    sourceProps.put("page_url", simplePageUrl);
                    sourceProps.put("page_url_parameter", pageUrlParameter);
                }

                if (!TextUtils.isEmpty(previousPageUrl)) {
                    String fromPageUrl = UiLogHandler.this.previousPageUrl;
                    String simpleFromPageUrl = UrlUtils.stripQuery(fromPageUrl);
                    String fromPageUrlParameter = UrlUtils.getQuery(fromPageUrl);
                    sourceProps.put("from_page_url", simpleFromPageUrl);
                    sourceProps.put("from_page_url_parameter", fromPageUrlParameter);
                }

                sourceProps.put("src", source.rankIndex);

                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.CARD_SHOW, sourceProps);
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Page-show event with extra properties; unlike clicks, caller keys are put last and overwrite
     * built fields of the same name.
     */
    private class PageShowPropsTask implements Runnable {

        private final String pageUrl;
        private final JSONObject properties;

        PageShowPropsTask(String pageUrl, JSONObject properties) {
            this.pageUrl = pageUrl;
            this.properties = properties;
        }

        @Override
        public void run() {

            try {
                // Null or empty URLs are ignored without touching the page state.
                if (TextUtils.isEmpty(pageUrl)) {
                    return;
                }
                // A repeat of the current page URL is neither logged nor allowed to
                // shift previousPageUrl.
                if (UiLogHandler.this.pageUrl != null) {
                    if (TextUtils.equals(UiLogHandler.this.pageUrl, pageUrl)) {
                        return;
                    }
                }

                JSONObject sourceProps = new JSONObject();
                String simplePageUrl = UrlUtils.stripQuery(pageUrl);
                String pageUrlParameter = UrlUtils.getQuery(pageUrl);
                String simpleFromPageUrl = UrlUtils.stripQuery(UiLogHandler.this.pageUrl);

                // The shift happens before the event is built, so later events see the new page
                // even if building this one throws. Trace: with current A, showing B leaves
                // previous A and current B, and showing A next leaves previous B and current A.
                previousPageUrl = UiLogHandler.this.pageUrl;
                UiLogHandler.this.pageUrl = pageUrl;

                sourceProps.put("page_url", simplePageUrl);
                sourceProps.put("page_url_parameter", pageUrlParameter);
                // From fields are set only when there was a previous page, so the first page show
                // carries none.
                if (!TextUtils.isEmpty(previousPageUrl)) {
                    String fromPageUrl = UiLogHandler.this.previousPageUrl;
                    String fromSimpleFromPageUrl = UrlUtils.stripQuery(fromPageUrl);
                    String fromPageUrlParameter = UrlUtils.getQuery(fromPageUrl);
                    sourceProps.put("from_page_url", fromSimpleFromPageUrl);
                    sourceProps.put("from_page_url_parameter", fromPageUrlParameter);
                } else {
                    if (!TextUtils.isEmpty(pageUrlParameter)) {
                        String referrerPageUrl = "?" + pageUrlParameter;
                    }
                }

                // With null properties, only the built fields are sent.
                if (properties != null) {
                    Iterator<String> iterator = properties.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        sourceProps.put(key, properties.get(key));
                    }
                }
                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.PAGE_SHOW, sourceProps);
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Same flow as PageShowPropsTask without caller properties: drops repeats of the current URL,
     * shifts current into previous, and sends page and from fields.
     */
    private class PageShowTask implements Runnable {

        private final String pageUrl;

        PageShowTask(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        @Override
        public void run() {
            try {
                if (TextUtils.isEmpty(pageUrl)) {
                    return;
                }
                // A repeat of the current URL is dropped and leaves previousPageUrl unchanged.
                if (UiLogHandler.this.pageUrl != null) {
                    if (TextUtils.equals(UiLogHandler.this.pageUrl, pageUrl)) {
                        return;
                    }
                }

                previousPageUrl = UiLogHandler.this.pageUrl;
                UiLogHandler.this.pageUrl = pageUrl;

                JSONObject sourceProps = new JSONObject();
                String simplePageUrl = UrlUtils.stripQuery(pageUrl);
                String pageUrlParameter = UrlUtils.getQuery(pageUrl);
                sourceProps.put("page_url", simplePageUrl);
                sourceProps.put("page_url_parameter", pageUrlParameter);
                if (!TextUtils.isEmpty(previousPageUrl)) {
                    String fromPageUrl = UiLogHandler.this.previousPageUrl;
                    String fromSimpleFromPageUrl = UrlUtils.stripQuery(fromPageUrl);
                    String fromPageUrlParameter = UrlUtils.getQuery(fromPageUrl);
                    sourceProps.put("from_page_url", fromSimpleFromPageUrl);
                    sourceProps.put("from_page_url_parameter", fromPageUrlParameter);
                } else {
                    if (!TextUtils.isEmpty(pageUrlParameter)) {
                        String referrerPageUrl = "?" + pageUrlParameter;
                    }
                }
                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.PAGE_SHOW, sourceProps);
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Launch event: runs the install check, marks the first launch through the has_launched pref,
     * sends the launch details with a snapshot of user settings, then asks the SDK to flush.
     */
    private class LaunchLogTask implements Runnable {

        private final PackageLog launchInfo;

        LaunchLogTask(PackageLog launchInfo) {
            this.launchInfo = launchInfo;
        }

        @Override
        public void run() {
            trackFirstInstall(UiLogHandler.this);

            // is_start_new is 1 only on the launch that finds the stored flag false; the flag is
            // persisted before the event is built, so a failed send does not make a later launch
            // count as new.
            if (hasLaunched == null) {
                hasLaunched = AppPrefs.getBoolean("has_launched", false);
            }
            boolean isStartNew = false;
            if (!hasLaunched) {
                isStartNew = true;
                hasLaunched = true;
                AppPrefs.putBoolean("has_launched", true);
            }
            JSONObject json = new JSONObject();

            try {
                // A null info in launchInfo throws here, dropping the event after both flags have
                // already been saved.
                json.put("launch_source", launchInfo.info.label);
                json.put("launch_action", launchInfo.id);
                json.put("launch_activity", launchInfo.type);
                json.put("launch_data", launchInfo.value);
                json.put("is_start_new", isStartNew ? 1 : 0);
                // daily_push and enable_notification both read ENABLE_UPDATE_NOTIFICATION, so they
                // always carry the same value.
                json.put("daily_push", AppPrefs.getBoolean("ENABLE_UPDATE_NOTIFICATION", true));
                json.put("wifi_auto_play", AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true));
                json.put("cellular_notification", AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true));
                json.put("auto_translate", AppPrefs.getBoolean("show_caption", true));
                // internal_cache is the inverse of USE_SDCARD_FOR_DOWNLOAD, so it is true unless
                // that option is set.
                json.put("internal_cache", !AppPrefs.getBoolean("USE_SDCARD_FOR_DOWNLOAD", false));
                json.put("enable_notification", AppPrefs.getBoolean("ENABLE_UPDATE_NOTIFICATION", true));

                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.LAUNCH, json);
                // The flush runs inside the same try, so it is skipped whenever building or
                // tracking the launch event threw.
                SensorsDataAPI.sharedInstance().flush();
            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Active event: runs the install check, then sends ACTIVE with empty properties; only
     * InvalidDataException is caught, so any other runtime exception leaves run().
     */
    private class ActiveLogTask implements Runnable {

        ActiveLogTask() {
        }

        @Override
        public void run() {
            trackFirstInstall(UiLogHandler.this);

            try {
                JSONObject json = new JSONObject();
                CameraValidator.trackEvent(appContext, SensorsLogSender.Events.ACTIVE, json);
            } catch (InvalidDataException ignored) {
            }
        }

    }
}
