/*
 * Entry screen that records campaign parameters from a launch link, queues the visit setup job and
 * hands the sign-in decision to SplashLoginCheck. The check is posted to the main looper, so it
 * runs only after onCreate returns. UserRefreshTask later reads the public application field and
 * calls openMainScreen or openLoginScreen. Each of those finishes the calling activity, so it
 * leaves the back stack.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import unnamed.SplashLoginCheck;

public class SplashActivity extends Activity {
    public UdemyApplication application;
    public boolean openedFromDeepLink;
    private boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (UdemyApplication) getApplication();
        Uri data = getIntent().getData();
        openedFromDeepLink = data != null;
        if (openedFromDeepLink) {
            // Each UTM key found in the link's query is stored under the same name in the user
            // preferences; keys absent from the link keep any earlier value.
            for (String key : Constants.UTM_CONSTANTS_ARRAY) {
                if (data.getQueryParameter(key) != null) {
                    application.addToSharedPref(key, data.getQueryParameter(key));
                }
            }
        }
        UdemyApplication.getObjectGraph().get(JobExecuter.class).addJob(new SetupVisitJob());
        new Handler(Looper.getMainLooper()).post(new SplashLoginCheck(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public static void openMainScreen(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static void openLoginScreen(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
