/*
 * Immutable bus event sent after a my-courses update; MainActivity's handler ignores its fields
 * and reloads titles from the database.
 */
package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {
    public final boolean success;
    public final boolean loadedMoreThanOnePage;
    public final int count;

    public MyCoursesUpdatedEvent(boolean success, boolean loadedMoreThanOnePage, int count) {
        this.success = success;
        this.loadedMoreThanOnePage = loadedMoreThanOnePage;
        this.count = count;
    }
}
