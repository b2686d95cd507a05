/*
 * Runs the payment-check job. onStartJob launches PendingPaymentMonitorTask for the payment tag,
 * and the task reports back through onTaskFinished. That call ends the job and schedules the next
 * check through JobManager, so each run sets up its successor.
 */
package com.lannovel.service.business.scheduler;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.lannovel.service.business.payment.PendingPaymentMonitorTask;
import com.lannovel.service.business.utility.LogUtils;

public class SmeJobService extends JobService implements CallBack {

    private static final String TAG = LogUtils.makeLogTag(SmeJobService.class.getSimpleName());

    @Override
    public boolean onStartJob(final JobParameters params) {
        LogUtils.LOGD(TAG, "onStartJob");
        if (params != null) {
            try {
                if (JobManager.JOB_TAG_PAYMENT.equals(params.getTag())) {
                    LogUtils.LOGD(TAG, "onStartJob tag - " + params.getTag());
                    PendingPaymentMonitorTask pendingPaymentMonitorTask = new PendingPaymentMonitorTask(getApplicationContext(), this, params);
                    pendingPaymentMonitorTask.execute();
                }
            } catch (Exception e) {
                LogUtils.LOGD(TAG, "onStartJob : Exception");
            }
        }
        // Returning true holds the job open until jobFinished is called from onTaskFinished.
        return true; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Answers the question: "Should this job be retried?"
        LogUtils.LOGD(TAG, "onStopJob");
        // False means a stopped job is not retried, so the chain continues only if onTaskFinished
        // runs.
        return false;
    }

    // back from AsyncTask
    @Override
    public void onTaskFinished(JobParameters job) {
        // Mark the job as finished without rescheduling, then schedule the next payment check
        LogUtils.LOGD(TAG, "onTaskFinished");
        // needsReschedule is false because the next run is scheduled explicitly below with a fresh
        // window.
        jobFinished(job, false);
        if (JobManager.JOB_TAG_PAYMENT.equals(job.getTag())) {
            LogUtils.LOGD(TAG, "onTaskFinished tag - " + job.getTag());
            JobManager.schedulePaymentCheckJob(getApplicationContext());
        }
    }
}
