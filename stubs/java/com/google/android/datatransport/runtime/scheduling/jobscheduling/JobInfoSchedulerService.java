// Stand-in for Google datatransport's JobInfoSchedulerService as the code names it; called members only. Nothing is
// uploaded: there is no transport backend.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** The number of jobs finished. */
    public static int b;

    @Override
    public boolean onStartJob(JobParameters params) {
        b++;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
