/*
 * Completes a paid course enrollment after payment. It reads the course's stored local price and
 * the saved country, then sends them with the purchase data to the enroll API. It stores the
 * returned course as one of the user's own, consumes the purchase, and finishes by posting a
 * CourseEnrollCompleteEvent. The injected collaborators are filled in by the constructor, so an
 * instance must be built through it before enrollToCourse is called.
 */
package com.veltaren.android.helper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EnrollPaidCourseHelper {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    PaymentController paymentController;
    @Inject
    EventBus eventBus;
    @Inject
    CourseModel courseModel;
    @Inject
    UdemyApplication application;

    public EnrollPaidCourseHelper() {
        // Fills every @Inject field from the application object graph; until this runs they are
        // null.
        UdemyApplication.getObjectGraph().inject(this);
    }

    public void enrollToCourse(String userEmail, String paymentSignature,
                               long courseId, long priceMicros, String currency, String payload,
                               String verificationResult) {
        boolean success = false;
        // Stays empty on success; on failure it holds the throwable's message, which can itself be
        // null.
        String errorMessage = "";
        try {
            // Try to enroll in the paid course
            Course course = courseModel.load(courseId);

            String country = application.getStringFromSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.country");
            if (StringUtils.isBlank(country)) {
                country = "US";
            }

            String localCurrencyCode = "USD";
            if (StringUtils.isNotBlank(course.getLocalPriceCurrencyCode())) {
                localCurrencyCode = course.getLocalPriceCurrencyCode();
            }
            float localPriceAmount = 0;
            if (course.getLocalPriceAmountMicros() != null) {
                // Converts micros to units, e.g. 19990000 becomes 19.99; with no stored local
                // price the API is sent 0.
                localPriceAmount = course.getLocalPriceAmountMicros() / 1000000f;
            }
            Course result = apiClient.enrollPaidCourse(courseId, paymentSignature,
                    priceMicros, currency, payload, localPriceAmount, localCurrencyCode, country,
                    verificationResult);

            result.setIsMyCourse(true);
            courseModel.saveMyCourse(result);

            // If that was successful, consume the purchase
            if (result != null) {
                paymentController.consume(userEmail, paymentSignature);
            }
            success = true;
        } catch (Throwable t) {
            L.e(t);
            errorMessage = t.getMessage();
        } finally {
            // Posted from finally, so listeners get exactly one result per call whether enrollment
            // succeeded or threw.
            eventBus.post(new CourseEnrollCompleteEvent(courseId, success, errorMessage));
        }
    }
}
