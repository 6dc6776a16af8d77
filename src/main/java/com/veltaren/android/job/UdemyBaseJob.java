/*
 * Base job that maps a network flag, a priority and an optional delay to queue Params.
 * isNotAuth405Exception is true only for a RetrofitError carrying a response with status 405; a
 * network error without a response gives false.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public abstract class UdemyBaseJob extends Job {

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority) {
        this(requiresNetwork, priority, 0);
    }

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority, int delayMs) {
        this(new Params(priority.value).setRequiresNetwork(requiresNetwork).setDelayMs(delayMs));
    }

    UdemyBaseJob(Params params) {
        super(params);
    }

    protected boolean isNotAuth405Exception(Throwable throwable) {
        return throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null
                && ((RetrofitError) throwable).getResponse().getStatus() == 405;
    }
}
