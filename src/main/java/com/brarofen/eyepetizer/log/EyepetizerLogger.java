package com.brarofen.eyepetizer.log;

import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.TaskEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class EyepetizerLogger {

    public enum Module {
        @Deprecated TOOLBAR,
        @Deprecated HEADER,
        @Deprecated PAGE,
        @Deprecated FOOTER,

        DOWNLOAD, SETTINGS, ACCOUNT, FEEDBACK, UI, ITEM,
        WELCOME, SELF_UPGRADE, NOTIFICATION
    }

    /**
     * The page names that pages report through getPageName.
     */
    public static final class PageName {
        public static final String AUTO_CACHE = "auto_cache";
        public static final String CACHED = "cached";
        public static final String CAPTION_FEEDBACK = "caption_feedback";
        public static final String CATEGORY = "category";
        public static final String DISCOVERY = "discovery";
        public static final String NOTIFY_MESSAGE = "notify_message";
        public static final String OLD_ACCOUNT = "old_account";
        public static final String PGC = "pgc";
        public static final String PGC_DETAIL = "pgc_detail";
        public static final String PGC_FEATURE = "pgc_feature";
        public static final String RANK = "rank";
        public static final String SHARE = "share";
        public static final String VIDEO_PLAYER = "video_player";

        private PageName() {
        }
    }

    public static void initSensors() {
    }

    public static void release() {
    }

    /**
     * Page start and end of the fragments, handled like the activities' logPageStart
     * (release) and logPageEnd (initSensors).
     */
    public static void startPage() {
        release();
    }

    public static void endPage() {
        initSensors();
    }

    public static void pageStart(String pageName) {
        startPage();
    }

    public static void pageEnd(String pageName) {
        endPage();
    }

    /**
     * Starts WarmUpTask in the background and returns without waiting for it.
     */
    public static void startWarmUp() {
        new WarmUpTask().execute();
    }

    /**
     * The login task as the social login page reports it, recorded like the other login pages do:
     * action, status and result names, the error text, and the content's sub type (the platform)
     * as "type".
     */
    public static void logTaskEvent(TaskEvent.Action action, TaskEvent.Status status,
            TaskEvent.Result result, String errorMessage, ContentPackage content) {
        JSONObject info = new JSONObject();
        try {
            info.put("task_action", action.name());
            info.put("task_status", status.name());
            info.put("task_result", result.name());
            info.put("error_message", errorMessage);
            info.put("type", content == null || content.sub_type == null ? "unknown" : content.sub_type);
            SensorsLogManager.getInstance().logTask(SensorsLogConst.Tasks.LOGIN, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
