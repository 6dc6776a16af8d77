/*
 * Singleton wrapper around one JobManager. Its injector runs the object graph on each job so
 * @Inject fields are filled; a job class missing from UdemyModule's injects list fails at that
 * step.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.veltaren.android.UdemyApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JobExecuter {
    private final JobManager jobManager;

    @Inject
    public JobExecuter(UdemyApplication application) {
        jobManager = new JobManager(application, new Configuration.Builder(application)
                .injector(job -> UdemyApplication.getObjectGraph().inject(job)).build());
    }

    public void addJob(UdemyBaseJob job) {
        jobManager.addJob(job);
    }
}
