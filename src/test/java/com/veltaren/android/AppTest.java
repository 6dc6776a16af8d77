/*
 * Base class for the app's Robolectric tests. Before each test it starts a fresh stub API server
 * on port 8765 from the data file and clears the bearer token. After each test it stops the server
 * so the next test can bind the same port. Subclasses drive screens and jobs, then poll with
 * await, which idles the main looper between checks so that posted callbacks get to run.
 */
package com.veltaren.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import dagger.ObjectGraph;
import server.ApiServer;

/**
 * Runs the app under Robolectric against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    protected UdemyApplication app = UdemyApplication.getInstance();
    protected ObjectGraph graph = UdemyApplication.getObjectGraph();

    @Before
    public void startServer() throws Exception {
        // A new server is built per test and reparses the data file, so changes a test makes to
        // server.data do not carry into the next test.
        server = new ApiServer(8765, new File("stubs/server/data.json"));
        // bearerToken is static, so without this a token set by an earlier test would still be
        // sent.
        UdemyAPIConstants.bearerToken = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so one that already holds returns at once.
        // Otherwise the loop idles the looper every 20 ms and fails with "timed out" once 10000 ms
        // have passed.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
