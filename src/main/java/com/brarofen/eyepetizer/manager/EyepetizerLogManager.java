/*
 * Hands a player-control click's element, action, content and target url to
 * ManagerUtils.logClickSimple unchanged, keeping no state.
 */
package com.brarofen.eyepetizer.manager;

import com.brarofen.eyepetizer.log.SensorsLogConst;

/**
 * Click logging for the player controls.
 */
public class EyepetizerLogManager {

    public static void logClick(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action,
                                String content, String targetUrl) {
        ManagerUtils.logClickSimple(element, action, content, targetUrl);
    }
}
