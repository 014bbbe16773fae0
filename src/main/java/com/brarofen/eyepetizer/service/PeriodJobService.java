/*
 * Target of the job that AlarmService schedules. Each start logs a report and schedules the alarm
 * service again. Returning false from both methods tells the scheduler the work is finished and
 * should not be rescheduled.
 */
package com.brarofen.eyepetizer.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import org.json.JSONObject;

public class PeriodJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        ManagerUtils.reportTask(SensorsLogConst.Tasks.JOB_SERVICE_START, new JSONObject());
        AlarmService.scheduleStart(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
