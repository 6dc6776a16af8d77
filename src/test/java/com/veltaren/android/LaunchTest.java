/*
 * Tests the launch flow one screen at a time. launch starts an activity, waits until it finishes,
 * checks which activity it started next and returns that intent so it can feed the next launch. On
 * the login screen it first submits an empty form, then a wrong password, then the right one. A
 * fraud-check job is also run for two users, and the test checks the can-buy flag each one leaves
 * in the user preferences.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    private static Intent launch(Class<? extends Activity> type, Intent intent, Class<?> next) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Login takes three submits. An empty email must set an error at once, a wrong password
        // must set a password error once the server answers, and only the correct password lets
        // the screen finish.
        if (type == LoginActivity.class) {
            EditText email = activity.findViewById(R.id.email);
            EditText password = activity.findViewById(R.id.password);
            activity.findViewById(R.id.sign_in).performClick();
            assertNotNull(email.getError());
            email.setText("ada@example.com");
            password.setText("wrong");
            activity.findViewById(R.id.sign_in).performClick();
            await(() -> password.getError() != null);
            password.setText("ada-pass");
            activity.findViewById(R.id.sign_in).performClick();
        }
        await(activity::isFinishing);
        // If the activity finished without starting another one, this is null and the next line
        // throws.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void signInReachesMainScreen() throws Exception {
        Intent login = launch(SplashActivity.class, null, LoginActivity.class);
        // Splash must send to login, login must return to splash, and the second splash run, now
        // signed in, must open the main screen.
        launch(SplashActivity.class, launch(LoginActivity.class, login, SplashActivity.class), MainActivity.class);
        assertEquals(1L, (long) app.mLoggedInUser.getId());
        // The signed-in user id must also have reached the analytics stub as a user_identify
        // event.
        assertEquals(1L, Apsalar.events.get("user_identify").getLong("userId"));
    }

    @Test
    public void deepLinkWithoutTokenOpensMainScreen() throws Exception {
        // No bearer token is set, because startServer cleared it, yet the deep link must still
        // reach the main screen.
        launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("veltaren://open")), MainActivity.class);
    }

    @Test
    public void fraudCheckSetsCanBuyCourses() throws Exception {
        String key = "com.veltaren.android.sa.htmlTrainingForBegin.can_buy_courses";
        JobExecuter jobs = graph.get(JobExecuter.class);
        // User 2 must end with can_buy_courses stored as false. The stub server answers the fraud
        // lookup with the user's id only when that user's fraud flag is true, and with 404
        // otherwise.
        jobs.addJob(new GetFraudUserJob(2L));
        await(() -> app.getUserInfo().contains(key));
        // The default is true, so a missing key cannot pass as false.
        assertEquals(false, app.getUserInfo().getBoolean(key, true));
        jobs.addJob(new GetFraudUserJob(1L));
        // The key already exists at this point, so this waits for its value to turn true.
        await(() -> app.getUserInfo().getBoolean(key, false));
    }
}
