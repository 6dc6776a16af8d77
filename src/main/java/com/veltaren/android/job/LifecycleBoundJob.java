/*
 * Base for jobs that always need network and are grouped by groupId, so jobs sharing a group run
 * one after another. Subclasses put their work in onSafeRun, and runSyncDbBlock runs a block
 * inside one CourseModel transaction.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Params;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;

public abstract class LifecycleBoundJob extends UdemyBaseJob {

    protected LifecycleBoundJob(boolean sync, String groupId, Priority priority) {
        this(sync, groupId, priority, 0);
    }

    protected LifecycleBoundJob(boolean sync, String groupId, Priority priority, int delayMs) {
        super(new Params(priority.value).requireNetwork().groupBy(groupId).delayInMs(delayMs));
    }

    @Override
    public void onRun() throws Throwable {
        onSafeRun();
    }

    protected abstract void onSafeRun();

    protected void runSyncDbBlock(Runnable block) {
        UdemyApplication.getObjectGraph().get(CourseModel.class).runInTransaction(block);
    }
}
