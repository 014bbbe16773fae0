package com.brarofen.eyepetizer.log;

import com.brarofen.eyepetizer.mvp.base.Model;

import org.json.JSONObject;

/**
 * Entry point of the older screens to the Sensors logs; the records go through
 * SensorsLogManager.
 */
public class SensorsLogger {

    private static final SensorsLogger instance = new SensorsLogger();

    public static SensorsLogger getInstance() {
        return instance;
    }

    /**
     * A click that belongs to no card or item.
     */
    public void logClick(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action,
                         String name, String url) {
        SensorsLogManager.getInstance().logClick(element, action, name, url, null, 0);
    }

    /**
     * source tells how model is read: 1 a card, 2 an item inside a card, 0 nothing more.
     */
    public void logClick(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action,
                         String name, String url, Model model, int source) {
        SensorsLogManager.getInstance().logClick(element, action, name, url, model, source);
    }

    public void logTask(SensorsLogConst.Tasks task, JSONObject info) {
        SensorsLogManager.getInstance().logTask(task, info);
    }
}
