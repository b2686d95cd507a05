// Stand-in for Firebase JobDispatcher (not served here): a framework JobService that hands its jobs to the library-style callbacks.
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    /** Returns whether work is still going on; call jobFinished when it is done. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns whether the job should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        jobFinished(job.platformParameters, needsReschedule);
    }
}
