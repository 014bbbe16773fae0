package com.brarofen.eyepetizer.manager;

import com.brarofen.eyepetizer.log.SensorsLogConst;

/**
 * Static click logging for helpers without a page; the record goes through the log package's
 * SensorsLogManager.
 */
public class SensorsLogManager {

    public static void logClick(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action,
                                String content, String targetUrl) {
        ManagerUtils.logClickSimple(element, action, content, targetUrl);
    }
}
