/*
 * Schedules a job that waits for a network. When the job starts, it runs the static uploadTask on
 * one background thread, then posts an ActionRunnable with this service and its params to the main
 * thread.
 */
package com.android.launcher3;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The job that runs the event transport's upload off the main thread once a network is there. */
public final class JobInfoSchedulerService extends JobService {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Read once per job start; volatile so that a job sees the latest value set from another
     * thread.
     */
    public static volatile Runnable uploadTask;

    public static void schedule(Context context, int jobId, long delayMillis) {
        context.getSystemService(JobScheduler.class).schedule(new JobInfo.Builder(jobId,
                new ComponentName(context, JobInfoSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delayMillis)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Runnable task = uploadTask;
        // With no task set, returning false tells the system that no work is in progress for this
        // job.
        if (task == null) return false;
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                // This is in finally, so the main-thread step is posted even if the upload throws.
                main.post(new ActionRunnable(this, params));
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a job that was stopped before it finished.
        return true;
    }
}
