// Stand-in for Firebase JobDispatcher (not served here): builds, schedules and cancels jobs through its driver.
package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, throwing when the scheduler refuses it. */
    public void mustSchedule(Job job) {
        if (driver.schedule(job) != JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Schedule failed for job " + job.tag);
        }
    }

    public void cancelAll() {
        driver.cancelAll();
    }
}
