// Stand-in for AndroidX WorkManager's SystemJobService; this app schedules no work, so it does none.
package androidx.work.impl.background.systemjob;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class SystemJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Reports no work; WorkManager's dispatches the job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
