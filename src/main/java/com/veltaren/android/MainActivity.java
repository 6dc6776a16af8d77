/*
 * Shows the titles of the user's courses from the local database and keeps them current through
 * bus events. On creation it fills its injected fields, registers with the event bus and queues an
 * UpdateMyCourses job. It also registers the push device token on a new thread when the token
 * differs from the stored one. The display changes only in the two main-thread event handlers.
 */
package com.veltaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;
import push.PushService;
import unnamed.DeviceTokenRegistrar;

public class MainActivity extends Activity {
    @Inject
    UdemyApplication application;
    @Inject
    EventBus eventBus;
    @Inject
    CourseModel courseModel;
    @Inject
    JobExecuter jobExecuter;
    TextView courses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UdemyApplication.getObjectGraph().inject(this);
        setContentView(R.layout.activity_main);
        courses = findViewById(R.id.courses);
        // Registering before queuing the job means any event posted once the job is queued reaches
        // this screen; onDestroy undoes it so the bus stops holding the destroyed activity.
        eventBus.register(this);
        jobExecuter.addJob(new UpdateMyCourses());
        String deviceToken = PushService.getToken(this);
        // A missing stored token reads as null, which never equals the current token, so a first
        // launch always registers.
        if (!deviceToken.equals(application.getStringFromSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.device_token"))) {
            new Thread(new DeviceTokenRegistrar(application, deviceToken, "device_registered")).start();
        }
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(MyCoursesUpdatedEvent event) {
        List<String> titles = new ArrayList<>();
        for (Course course : courseModel.loadMyCourses()) {
            titles.add(course.getTitle());
        }
        courses.setText(TextUtils.join("\n", titles));
    }

    public void onEventMainThread(MyCoursesZeroStateEvent event) {
        courses.setText(R.string.no_courses);
    }
}
