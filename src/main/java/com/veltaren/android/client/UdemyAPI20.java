/*
 * Paged course-list endpoints: page and page_size go out as query parameters, and each reply holds
 * a count and one page of results.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.MyCoursesRequest20;

import retrofit.http.GET;
import retrofit.http.Query;

public class UdemyAPI20 {

    public interface UdemyAPI20Client {
        @GET("/users/me/courses")
        MyCoursesRequest20 getMyCourses(@Query("page") int page, @Query("page_size") int pageSize);

        @GET("/users/me/archived-courses")
        MyCoursesRequest20 getMyArchivedCourses(@Query("page") int page, @Query("page_size") int pageSize);
    }
}
