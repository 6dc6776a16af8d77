/*
 * Dagger module that wires the app's shared services. Its constructor builds one RestAdapter with
 * the endpoint from the api_url resource and a request interceptor. Both API clients are created
 * from that adapter, so every request from either gets the same base URL and headers. The injects
 * list names the classes the graph may inject, and the singleton providers give one API client of
 * each kind and one EventBus per graph.
 */
package com.veltaren.android;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.EnrollPaidCourseHelper;
import com.veltaren.android.job.GetCourse;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;
import com.veltaren.android.job.UpdateMyCourses;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;
import retrofit.RestAdapter;

@Module(injects = {EnrollPaidCourseHelper.class, GetFraudUserJob.class, SetupVisitJob.class,
        UpdateMyCourses.class, GetCourse.class, MainActivity.class, CourseModel.class,
        JobExecuter.class, PaymentController.class, UdemyAPI.UdemyAPIClient.class, EventBus.class})
public class UdemyModule {
    private final UdemyApplication application;
    private final RestAdapter restAdapter;

    public UdemyModule(UdemyApplication application) {
        this.application = application;
        // The endpoint string is read when the module is built, that is, during the application's
        // onCreate.
        restAdapter = new RestAdapter.Builder().setEndpoint(application.getString(R.string.api_url))
                .setRequestInterceptor(new UdemyAPIRequestInterceptor()).build();
    }

    @Provides
    UdemyApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    UdemyAPI.UdemyAPIClient provideApiClient() {
        return restAdapter.create(UdemyAPI.UdemyAPIClient.class);
    }

    @Provides
    @Singleton
    UdemyAPI20.UdemyAPI20Client provideApiClient20() {
        return restAdapter.create(UdemyAPI20.UdemyAPI20Client.class);
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return new EventBus();
    }
}
