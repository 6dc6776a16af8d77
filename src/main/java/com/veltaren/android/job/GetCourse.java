/*
 * Network-requiring job with SYNC priority. Its API and database fields are transient and not set
 * by the constructor, so they are filled by the injector that JobExecuter configures.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;

import javax.inject.Inject;

/**
 * Fetches one course and stores it, keeping its my-course flag and sort order when it is stored.
 */
public class GetCourse extends UdemyBaseJob {
    private final Long courseId;
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient CourseModel courseModel;

    public GetCourse(Long courseId) {
        super(true, Priority.SYNC);
        this.courseId = courseId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // save replaces the whole row, so without copying the stored flag and sort order a refresh
        // would reset them; for example, a course stored with sort order 3 keeps 3.
        Course course = apiClient.getCourse(courseId);
        Course stored = courseModel.load(courseId);
        if (stored != null) {
            course.setIsMyCourse(stored.isMyCourse());
            course.setSortOrder(stored.getSortOrder());
        }
        courseModel.save(course);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }
}
