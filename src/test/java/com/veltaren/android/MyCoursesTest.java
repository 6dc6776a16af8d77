/*
 * Tests the my-courses list. The main screen must show the signed-in user's course titles in
 * order, or the empty-list text when there are none. The UpdateMyCourses job must store every page
 * of a long list, with each course's sort order equal to its position. The job must also clear the
 * offline-ready set, whether its id is valid or not.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class MyCoursesTest extends AppTest {
    private static final String OFFLINE_READY = "com.veltaren.android.sa.htmlTrainingForBegin.offline_ready";

    private String mainScreen(String token) throws Exception {
        UdemyAPIConstants.bearerToken = token;
        TextView courses = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.courses);
        // Waits until the view has text, so the first text written is the text that gets compared.
        await(() -> courses.length() > 0);
        return courses.getText().toString();
    }

    @Test
    public void mainScreenShowsCoursesInOrder() throws Exception {
        assertEquals("Knitting Basics\nSourdough Bread\nWatercolor Skies", mainScreen("t-ada"));
    }

    @Test
    public void userWithoutCoursesSeesZeroState() throws Exception {
        // t-bo is expected to have no courses, so the no_courses string must be shown.
        assertEquals(app.getString(R.string.no_courses), mainScreen("t-bo"));
    }

    @Test
    public void everyPageIsStoredInSortOrder() throws Exception {
        JsonArray ids = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("courses");
        // Adds ids 100 to 219, which is 120 courses, to the first user. That makes the list longer
        // than the server's default page of 100, and the await below expects 123 courses in total.
        for (int id = 100; id < 220; id++) {
            // Each added course has only an id field.
            server.data.getAsJsonArray("courses").add(new JsonParser().parse("{id:" + id + "}"));
            ids.add(new JsonPrimitive(id));
        }
        UdemyAPIConstants.bearerToken = "t-ada";
        graph.get(JobExecuter.class).addJob(new UpdateMyCourses());
        CourseModel courseModel = graph.get(CourseModel.class);
        await(() -> courseModel.loadMyCourses().size() == 123);
        for (int i = 0; i < ids.size(); i++) {
            // Sort order must equal the course's index in the server list, including past the page
            // boundary.
            assertEquals(i, courseModel.load(ids.get(i).getAsLong()).getSortOrder());
        }
        // Course 13 must get sort order ids.size(), which is one past the last index checked
        // above.
        assertEquals(ids.size(), courseModel.load(13).getSortOrder());
        // Also waits until no thread whose name starts with pool, the default name for Executors
        // threads, is in the WAITING state.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("pool") && t.getState() == Thread.State.WAITING));
    }

    private void runWithOfflineReady(String id) throws Exception {
        SharedPreferences prefs = app.getUserInfo();
        // commit writes synchronously, so the set is in place before the job is queued.
        prefs.edit().putStringSet(OFFLINE_READY, Collections.singleton(id)).commit();
        UdemyAPIConstants.bearerToken = "t-ada";
        graph.get(JobExecuter.class).addJob(new UpdateMyCourses());
        // The job is expected to remove the key once it has handled the set.
        await(() -> !prefs.contains(OFFLINE_READY));
    }

    @Test
    public void offlineReadyCourseIsStored() throws Exception {
        runWithOfflineReady("14");
        await(() -> graph.get(CourseModel.class).load(14) != null);
    }

    @Test
    public void offlineReadyKeyGoesForBadId() throws Exception {
        // An id that is not a number must still lead to the key being removed.
        runWithOfflineReady("x");
    }
}
