/*
 * Hands a finished task's JobParameters back to its job service.
 */
package com.lannovel.service.business.scheduler;

import com.firebase.jobdispatcher.JobParameters;

public interface CallBack {
    void onTaskFinished(JobParameters job);
}
