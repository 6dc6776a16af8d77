/*
 * One page of a course-list reply: a count and the courses on that page.
 */
package com.veltaren.android.dao.model;

import java.util.List;

public class MyCoursesRequest20 {
    private long count;
    private List<Course> results;

    public long getCount() {
        return count;
    }

    public List<Course> getResults() {
        return results;
    }
}
