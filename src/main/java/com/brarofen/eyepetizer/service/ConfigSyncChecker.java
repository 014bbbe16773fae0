/*
 * Flushes pending analytics, reloads the remote configs and, once they arrive, starts the
 * start-page ad prefetch. The alarm callback is completed when that prefetch finishes, or at once
 * if the config load fails.
 */
package com.brarofen.eyepetizer.service;

import android.content.Context;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;

public class ConfigSyncChecker implements AlarmService.ScheduleChecker {
    /**
     * Counts the finished child checks of the current round. It is reset to 0 when configs arrive
     * and again after each completion.
     */
    private int requestCount = 0;

    static void onChildDone(ConfigSyncChecker outer, final AlarmService.Callback callback) {
        // The start-page ad check gives the one child result; the callback completes with it, and
        // the count resets to 0 for the next round.
        if (++outer.requestCount >= 1) {
            outer.requestCount = 0;
            if (callback != null) callback.onCompleted();
        }
    }

    @Override
    public void scheduleCheck(Context context, final AlarmService.Callback callback) {
        SensorsLogManager.getInstance().flush();
        ConfigsManager.getInstance().loadConfigs(new NetHelper.ResponseCallback(ConfigsBean.class) {
            @Override
            public void onResponse(Object obj) {
                ConfigsBean configs = (ConfigsBean) obj;
                super.onResponse(configs);

                requestCount = 0;
                // Both outcomes of the ad check reach onChildDone through CountingCallback, so the
                // alarm callback completes whether the image prefetch succeeds or fails.
                StartPageAdHelper.checkStartPageAd(configs, new CountingCallback(ConfigSyncChecker.this, callback));
            }

            @Override
            public void onFailure() {
                super.onFailure();
                if (callback != null) callback.onCompleted();
            }

        });
    }
}
