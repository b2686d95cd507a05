// Stand-in for Firebase JobDispatcher (not served here): the running job as its service sees it, over the framework's JobParameters.
package com.firebase.jobdispatcher;

public final class JobParameters {

    final android.app.job.JobParameters platformParameters;

    JobParameters(android.app.job.JobParameters platformParameters) {
        this.platformParameters = platformParameters;
    }

    public String getTag() {
        return platformParameters.getExtras().getString(GooglePlayDriver.EXTRA_TAG);
    }
}
