// Stand-in for Firebase JobDispatcher (not served here): the driver, here handing jobs to the framework's JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.concurrent.TimeUnit;

public class GooglePlayDriver {

    // extras key of the job tag; it also marks the framework jobs this driver made
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Turns the job into a JobInfo (id from the tag) and schedules it; returns the JobScheduler result. */
    int schedule(Job job) {
        JobScheduler scheduler = scheduler();
        int jobId = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(jobId) != null) {
            return JobScheduler.RESULT_SUCCESS;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.tag);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, job.service))
                .setExtras(extras)
                .setPersisted(job.lifetime == Lifetime.FOREVER);
        long start = TimeUnit.SECONDS.toMillis(job.trigger.windowStart);
        long end = TimeUnit.SECONDS.toMillis(job.trigger.windowEnd);
        if (job.recurring) {
            builder.setPeriodic(end, end - start);
        } else {
            builder.setMinimumLatency(start).setOverrideDeadline(end);
        }
        if ((job.constraints & Constraint.ON_ANY_NETWORK) != 0) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        return scheduler.schedule(builder.build());
    }

    /** Cancels the pending jobs this driver scheduled, leaving the app's other JobScheduler jobs alone. */
    void cancelAll() {
        JobScheduler scheduler = scheduler();
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            if (info.getExtras().containsKey(EXTRA_TAG)) {
                scheduler.cancel(info.getId());
            }
        }
    }
}
