/*
 * Syncs the user's purchased and archived course lists from the API into the local store.
 * onSafeRun fetches page one of both lists, numbers the courses with sort orders and writes them
 * through a sync block. It then posts MyCoursesUpdatedEvent, or MyCoursesZeroStateEvent when both
 * lists are empty. When more courses exist, loopMyCourses fetches the remaining pages on a thread
 * pool, where each CoursePageLoader adds its page to the shared pendingCourses list, writes it and
 * posts a running count. Afterwards OfflineReadyRunner, on its own thread, queues a GetCourse job
 * for each course id saved as offline ready.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest20;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.L;
import com.veltaren.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import unnamed.MyCoursesLoopSyncBlock;
import unnamed.MyCoursesSyncBlock;
import unnamed.PageSyncBlock;

public class UpdateMyCourses extends LifecycleBoundJob {

    public UpdateMyCourses(boolean sync) {
        // sync picks Priority.SYNC, otherwise Priority.USER_FACING; the same choice is kept in
        // jobPriority.
        super(sync, "c", sync ? Priority.SYNC : Priority.USER_FACING);
        this.jobPriority = sync ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses(boolean sync, int delay) {
        super(sync, "c", sync ? Priority.SYNC : Priority.USER_FACING, delay);
        this.jobPriority = sync ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses() {
        this(false);
    }

    /**
     * forceRefresh lets onSafeRun fetch even when the KEY_PREFIX timeout has not been reached.
     */
    public UpdateMyCourses(boolean forceRefresh, boolean sync) {
        this(sync);
        this.forceRefresh = forceRefresh;
    }

    public UpdateMyCourses(int delay) {
        this(false, delay);
    }

    /**
     * The injected fields are transient, so Java serialization of the job skips them and they come
     * back null after deserialization.
     */
    @Inject
    public transient CourseModel courseModel;
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient UdemyAPI20.UdemyAPI20Client apiClient20;
    @Inject
    transient EventBus eventBus;
    @Inject
    transient UdemyApplication application;
    @Inject
    transient JobExecuter jobExecuter;

    public static final String KEY_PREFIX = "timeout_mycourses";
    private transient boolean forceRefresh = false;

    /**
     * Shared by the first page and every page loader; the loaders lock on it, so its size is the
     * running count reported in their events.
     */
    private transient List<Course> pendingCourses = new ArrayList<>();
    private final Priority jobPriority;
    /**
     * Sort order at which archived courses start, set to the capped purchased count so archived
     * courses sort after the purchased ones.
     */
    private transient int archivedSortStart;

    @Override
    public void onAdded() {
    }

    @Override
    protected void onSafeRun() {
        boolean hasLoadedMoreThanOnePage = false;
        // Stays -1 in the failure event if the error comes before the first page is counted.
        int numberResults = -1;
        try {
            long start = System.nanoTime();
            // Fetches only with a non-blank bearer token and either an expired KEY_PREFIX timeout
            // or forceRefresh; otherwise nothing is posted.
            if (!StringUtils.isBlank(UdemyAPIConstants.bearerToken) &&
                    (Utils.isJobTimeoutReached(KEY_PREFIX, 1) || forceRefresh)) {
                MyCoursesRequest20 mycourses = apiClient20.getMyCourses(1, 50);
                MyCoursesRequest20 mycoursesArchived = apiClient20.getMyArchivedCourses(1, 50);
                int totalSize = 0;
                long totalPurchasedNumber = mycourses.getCount();
                long totalArchivedNumber = mycoursesArchived.getCount();
                // Caps of 300 purchased and 100 archived match what loopMyCourses can fetch: six
                // and two pages of 50.
                if(totalPurchasedNumber>300)
                    totalPurchasedNumber = 300;
                if(totalArchivedNumber>100)
                    totalArchivedNumber = 100;
                totalSize = (int)(totalPurchasedNumber+totalArchivedNumber);
                L.d("totalSize: " + totalSize);

                List<Course> firstPageResults = mycourses.getResults();
                int purchasedOnFirstPage = firstPageResults.size();
                firstPageResults.addAll(mycoursesArchived.getResults());
                //set the sort order
                int count = 0;
                archivedSortStart = (int) totalPurchasedNumber;
                // Worked example with 120 purchased and 30 archived: the first page's 50 purchased
                // courses get 0 to 49. Count then jumps to archivedSortStart, so the 30 archived
                // courses get 120 to 149, leaving 50 to 119 for purchased pages 2 and 3.
                for(Course course:firstPageResults){
                    if (count == purchasedOnFirstPage) count = archivedSortStart;
                    course.setSortOrder(count++);
                }
                numberResults = firstPageResults.size();
                if (totalPurchasedNumber == 0 && totalArchivedNumber ==0) {
                    eventBus.post(new MyCoursesZeroStateEvent());
                } else {
                    long intermediateTime = System.nanoTime();
                    L.d("PERF api call took %.4f ms", (intermediateTime - start) / 1000000.0);
                    // Only store the first page here, the remaining pages are loaded in parallel
                    if (totalSize > firstPageResults.size()) {
                        // Continuing the example, totalSize 150 exceeds the 80 first-page courses,
                        // so this page is written with MyCoursesLoopSyncBlock and the rest are
                        // fetched.
                        runSyncDbBlock(new MyCoursesLoopSyncBlock(this, firstPageResults));
                        pendingCourses.addAll(firstPageResults);
                        hasLoadedMoreThanOnePage = true;
                        loopMyCourses(totalPurchasedNumber, totalArchivedNumber, totalSize);
                    } else {
                        runSyncDbBlock(new MyCoursesSyncBlock(this, firstPageResults));
                    }
                    long end = System.nanoTime();
                    L.d("PERF writing to disk took %.4f ms", (end - intermediateTime) / 1000000.0);
                    // loopMyCourses only submits the page loads, so this success event can arrive
                    // before the other pages are stored; each loader posts its own event.
                    eventBus.post(new MyCoursesUpdatedEvent(true, hasLoadedMoreThanOnePage, numberResults));
                    // Started after the first page is written, without waiting for the page
                    // loaders.
                    new Thread(new OfflineReadyRunner()).start();
                }
            }
        } catch (Throwable throwable) {
            L.e(throwable);
            // No failure event is posted when isNotAuth405Exception matches the throwable.
            if (!isNotAuth405Exception(throwable)) {
                eventBus.post(new MyCoursesUpdatedEvent(false, hasLoadedMoreThanOnePage,numberResults));
            }
        }
    }

    public void loopMyCourses(long totalPurchasedNumber, long totalArchivedNumber, int totalCoursesNumber) {
        // Four threads fetch pages concurrently; the method returns without waiting for them.
        ExecutorService loopingCoursePages = Executors.newFixedThreadPool(4);
        int page = 2;
        // Pages start at 2 because page 1 came with the first request; with 120 purchased, i runs
        // 50 and 100, submitting pages 2 and 3.
        for (int i = 50; i < totalPurchasedNumber && page<= 6; i += 50) {
            loopingCoursePages.submit(new CoursePageLoader(page++,false, totalCoursesNumber));
        }
        page = 2;
        // Archived page 2 is the only one that can be requested here, covering archived courses 51
        // to 100.
        for (int i = 50; i < totalArchivedNumber && page<= 2; i += 50) {
            loopingCoursePages.submit(new CoursePageLoader(page++,true, totalCoursesNumber));
        }
        loopingCoursePages.shutdown();
    }

    public class CoursePageLoader implements Runnable {

        int pageNumber;
        int totalSize;

        private CoursePageLoader(int pageNumber,boolean isArchived, int totalSize) {
            this.pageNumber = pageNumber;
            this.isArchived = isArchived;
            this.totalSize = totalSize;
        }
        boolean isArchived = false;

        @Override
        public void run() {
            try {
                MyCoursesRequest20 result = null;
                if(isArchived){
                    result = apiClient20.getMyArchivedCourses(pageNumber, 50);
                }else{
                    result = apiClient20.getMyCourses(pageNumber, 50);
                }
                List<Course> courses = result.getResults();
                //set the sort order
                int count = (pageNumber-1)* 50 + (isArchived ? archivedSortStart : 0);
                // Sort order continues from the first page: purchased page 3 starts at 100,
                // archived page 2 at archivedSortStart plus 50.
                for(Course course:courses){
                    course.setSortOrder(count++);
                }
                if (courses != null) {
                    // The lock serializes the list update, the database write and the event across
                    // the pool threads, so each posted count includes every page added so far.
                    synchronized (pendingCourses) {
                        pendingCourses.addAll(courses);
                        runSyncDbBlock(new PageSyncBlock(this, courses));
                        eventBus.post(new MyCoursesUpdatedEvent(true, false, pendingCourses.size()));
                    }
                }
            } catch (Throwable throwable) {
                L.e(throwable);
            }
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }

    class OfflineReadyRunner implements Runnable {

        @Override
        public void run() {
            SharedPreferences uiSP = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            try {
                if (uiSP.contains("com.veltaren.android.sa.htmlTrainingForBegin.offline_ready")) {
                    Set<String> readySetCopy = uiSP.getStringSet("com.veltaren.android.sa.htmlTrainingForBegin.offline_ready", null);
                    if (readySetCopy != null && readySetCopy.size() > 0) {
                        Iterator<String> it = readySetCopy.iterator();
                        while (it.hasNext()) {
                            String element = it.next();
                            // Each stored string must be a numeric course id; Long.valueOf throws
                            // otherwise and the catch removes the whole key.
                            jobExecuter.addJob(new GetCourse(Long.valueOf(element)));
                            it.remove();
                        }
                        if (readySetCopy.size() > 0) {
                            uiSP.edit().putStringSet("com.veltaren.android.sa.htmlTrainingForBegin.offline_ready", readySetCopy).commit();
                        } else { // clean it up if it's empty now
                            uiSP.edit().remove("com.veltaren.android.sa.htmlTrainingForBegin.offline_ready").commit();
                        }
                    } else { // set is null/empty, dump the key in the prefs
                        uiSP.edit().remove("com.veltaren.android.sa.htmlTrainingForBegin.offline_ready").commit();
                    }
                }
            } catch (Throwable t) {
                L.e(t);
                // On any failure the whole key is removed, so ids still left in it are not queued
                // later.
                uiSP.edit().remove("com.veltaren.android.sa.htmlTrainingForBegin.offline_ready").commit();
            }
        }
    }


}
