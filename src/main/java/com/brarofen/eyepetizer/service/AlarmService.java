/*
 * Adds this app's periodic work to the base alarm service. initCheckerList supplies the account
 * checker and then the config checker, and sends a settings report at most once per 24 hours.
 * scheduleNextAlarm also arms a JobScheduler job for PeriodJobService before the base alarm. Each
 * start of that job calls scheduleStart, which schedules this service again.
 */
package com.brarofen.eyepetizer.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmService extends com.brarofen.base.services.AlarmService {
    /**
     * The class hash code stays the same for the whole process, so every call uses the same job id
     * and the cancel below replaces the earlier job.
     */
    private static final int jobId = AlarmService.class.hashCode();

    public static void scheduleStart(Context context) {
        // PeriodJobService calls this on each job start, which is how the job path returns to this
        // service.
        scheduleAlarm(context, 10 * 1000, "APPLICATION_START", AlarmService.class);
    }

    @Override
    protected List<ScheduleChecker> initCheckerList() {
        ArrayList<ScheduleChecker> schedules = new ArrayList<>();
        EyepetizerApplication.getInstance().resetDownloadManager();
        schedules.add(new SyncAccountChecker());
        schedules.add(new ConfigSyncChecker());
        // A missing timestamp reads as 0, so the first run always reports. 86400000 ms is 24
        // hours, so a report at 09:00 blocks the next one until just after 09:00 the following
        // day.
        long lastReportTime = AppPrefs.getLong("LATEST_UPLOAD_USER_INFO_TIME", 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastReportTime > 86400000) {
            JSONObject settingStatObj = new JSONObject();
            try {
                settingStatObj.put("auto_download", AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", false));
                settingStatObj.put("enable_notification", AppPrefs.getBoolean("ENABLE_UPDATE_NOTIFICATION", true));
                settingStatObj.put("alert_mobile_network", AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true));
                ManagerUtils.reportTask(SensorsLogConst.Tasks.SETTING_STATE, settingStatObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is written after the try block, so the 24-hour window restarts even when
            // building the JSON failed.
            AppPrefs.putLong("LATEST_UPLOAD_USER_INFO_TIME", currentTime);
        }
        return schedules;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void scheduleNextAlarm() {
        try {
            if (SystemUtil.aboveApiLevel(Build.VERSION_CODES.LOLLIPOP)) {
                ComponentName serviceComponent = new ComponentName(this, PeriodJobService.class);
                JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
                // The job may run no earlier than 4 DEFAULT_DURATION periods and must run by 6,
                // and it needs some network connection.
                builder.setMinimumLatency(DEFAULT_DURATION * 4L);
                builder.setOverrideDeadline(DEFAULT_DURATION * 6L);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    jobScheduler.cancel(jobId);
                    jobScheduler.schedule(builder.build());
                }
            }
        } catch (Exception e) {
        }
        // Reached whether the job path succeeded, threw an Exception or was skipped on older
        // platforms.
        super.scheduleNextAlarm();
    }

}
