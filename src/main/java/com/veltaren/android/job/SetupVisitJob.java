/*
 * Starts a new visit with the API. When the job is added, it stamps the refresh time and drops
 * both the stored visit and the interceptor's visitToken. When it runs, it reads the saved UTM
 * values into fields, deletes the UTM keys from preferences, and requests a visit hash, handing
 * over a VisitSetupCallback that holds this job. Failures are passed to L.e and the job is never
 * retried.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

import unnamed.VisitSetupCallback;

public class SetupVisitJob extends UdemyBaseJob {
    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    public UdemyApplication application;

    /**
     * Filled by loadUtmParams in onRun and read when the visit request is built.
     */
    String utmId = null;
    String utmSource = null;
    String utmTerm = null;
    String utmMedium = null;
    String utmContent = null;
    String utmName = null;
    String utmMatchType = null;

    public SetupVisitJob() {
        super(true, Priority.USER_FACING);
    }

    @Override
    public void onAdded() {
        // Runs at enqueue time, so the stored visit and token are already gone before onRun sends
        // its request.
        updateVisitRefreshTimer(application);
        application.removeFromSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.visit");
        UdemyAPIRequestInterceptor.visitToken = null;
    }

    @Override
    public void onRun() {
        try {
            loadUtmParams();
            // Clearing comes after loading, so the values are already held in the fields when the
            // preference keys are removed.
            clearUtmParams();
            // Note the argument order: the match type goes before content and name.
            apiClient.getVisitHash(utmId, utmSource, utmTerm, utmMedium, utmMatchType, utmContent, utmName, new VisitSetupCallback(this));

        } catch (Throwable throwable) {
            L.e(throwable);
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        //not going to retry
        return false;
    }

    public static void updateVisitRefreshTimer(Context context) {
        // The same timestamp goes to the interceptor's static field and to UserInfo, so the
        // in-memory and stored times agree.
        long currentTime = System.currentTimeMillis();
        UdemyAPIRequestInterceptor.visitLastRefreshTime = currentTime;
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        editor.putLong("com.veltaren.android.sa.htmlTrainingForBegin.visit_refresh_timer", currentTime);
        editor.commit();
    }

    public static long getVisitRefreshTimer(Context context) {
        // Returns 0 when no refresh time has ever been stored.
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getLong(
                "com.veltaren.android.sa.htmlTrainingForBegin.visit_refresh_timer", 0L);
    }

    private void loadUtmParams() {
        utmId = application.getStringFromSharedPref("utm_id");
        utmSource = application.getStringFromSharedPref("utm_source");
        utmTerm = application.getStringFromSharedPref("utm_term");
        utmMedium = application.getStringFromSharedPref("utm_medium");
        utmContent = application.getStringFromSharedPref("utm_content");
        utmName = application.getStringFromSharedPref("utm_name");
        utmMatchType = application.getStringFromSharedPref("utm_matchtype");
    }

    private void clearUtmParams() {
        for (int i = 0; i < Constants.UTM_CONSTANTS_ARRAY.length; i++){
            application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
        }
    }

}
