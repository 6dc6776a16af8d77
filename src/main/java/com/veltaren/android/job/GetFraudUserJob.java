/*
 * Asks the API whether a user is flagged and records the answer as the can_buy_courses flag in the
 * UserInfo preferences. A returned user with the same id turns buying off, a 404 response turns it
 * on, and any other outcome leaves the flag as it was.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GetFraudUserJob extends UdemyBaseJob {
    /**
     * Not transient, so unlike the injected fields it stays with the job if the job is serialized.
     */
    private Long userId;
    @Inject
    transient UdemyApplication application;
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient EventBus eventBus;

    public GetFraudUserJob(Long userId) {
        super(true, Priority.USER_FACING);
        this.userId = userId;
    }

    public GetFraudUserJob(Long userId, int delayMs) {
        super(true, Priority.USER_FACING, delayMs);
        this.userId = userId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        SharedPreferences prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        try {
            User fraudUser = apiClient.checkFraudUser(userId);
            if (fraudUser != null && fraudUser.getId() == userId.longValue()) {
                prefs.edit().putBoolean("com.veltaren.android.sa.htmlTrainingForBegin.can_buy_courses", false).commit();
            }
        } catch (Throwable throwable) {
            // Only a RetrofitError with a response can carry the 404; failures with no response
            // and every other throwable are dropped without changing the flag.
            if (throwable instanceof RetrofitError) {
                RetrofitError retrofitError = ((RetrofitError) throwable);
                if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 404) {
                    prefs.edit().putBoolean("com.veltaren.android.sa.htmlTrainingForBegin.can_buy_courses", true).commit();
                }
            }
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Asks for a retry unless isNotAuth405Exception matches the throwable.
        return !isNotAuth405Exception(throwable);
    }
}
