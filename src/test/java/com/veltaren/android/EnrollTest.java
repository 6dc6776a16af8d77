/*
 * Tests course purchase end to end. buy saves an unpaid course locally, registers this test on the
 * event bus, purchases through the billing stub and waits for exactly one
 * CourseEnrollCompleteEvent. A successful enrolment must consume the purchase, so the stub no
 * longer owns its signature, while a failed one must leave it owned. Course 14 is expected to
 * enrol on the server and course 99 to fail.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonPrimitive;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import billing.StoreBilling;
import de.greenrobot.event.EventBus;

public class EnrollTest extends AppTest {
    private final List<CourseEnrollCompleteEvent> events = new CopyOnWriteArrayList<>();

    /**
     * Handler the event bus calls for this event type once the test registers itself in buy.
     */
    public void onEvent(CourseEnrollCompleteEvent event) {
        events.add(event);
    }

    private boolean buy(long courseId) throws Exception {
        UdemyAPIConstants.bearerToken = "t-ada";
        graph.get(CourseModel.class).save(new Course(courseId, "Bought", 9990000L, "USD", false, 0));
        graph.get(EventBus.class).register(this);
        StoreBilling billing = graph.get(PaymentController.class).billing;
        // The stub calls the listener before it returns the signature, so the enrolment starts
        // inside this call.
        String signature = billing.purchase(courseId, 9990000L, "USD", "ada@example.com");
        await(() -> !events.isEmpty());
        // Waits a little longer so that a second, duplicate event would be caught by the size
        // check below.
        Thread.sleep(100);
        assertEquals(1, events.size());
        // Success must match consumption: a successful enrolment leaves the signature no longer
        // owned, and a failed one leaves it owned.
        assertEquals(events.get(0).success, !billing.owns(signature));
        return events.get(0).success;
    }

    @Test
    public void purchaseEnrolsAndIsConsumed() throws Exception {
        assertTrue(buy(14));
        // The enrolment must reach the course list of the server's first user, and the local copy
        // must be marked as owned.
        assertTrue(server.data.getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("courses").contains(new JsonPrimitive(14)));
        assertTrue(graph.get(CourseModel.class).load(14).isMyCourse());
    }

    @Test
    public void unknownCourseFailsAndIsNotConsumed() throws Exception {
        assertFalse(buy(99));
    }
}
