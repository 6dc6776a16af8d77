/*
 * Immutable bus event reporting whether enrolling in the given course succeeded, with an error
 * message beside the flag.
 */
package com.veltaren.android.event;

public class CourseEnrollCompleteEvent {
    public final long courseId;
    public final boolean success;
    public final String errorMessage;

    public CourseEnrollCompleteEvent(long courseId, boolean success, String errorMessage) {
        this.courseId = courseId;
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
