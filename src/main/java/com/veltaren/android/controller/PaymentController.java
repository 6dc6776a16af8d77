/*
 * Singleton bridge from the store billing callbacks to course enrollment. It is the purchase
 * listener of the StoreBilling it owns, and consume passes a purchase signature on to that billing
 * object.
 */
package com.veltaren.android.controller;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.EnrollPaidCourseHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import billing.StoreBilling;

/**
 * A finished purchase of a course is enrolled off the main thread, for the signed-in user.
 */
@Singleton
public class PaymentController implements StoreBilling.PurchaseListener {
    public final StoreBilling billing = new StoreBilling(this);
    private final UdemyApplication application;

    @Inject
    public PaymentController(UdemyApplication application) {
        this.application = application;
    }

    @Override
    public void onPurchaseFinished(long courseId, String signature, long priceMicros, String currency,
                                   String payload, String verificationResult) {
        // The email is read once, on the callback's thread, before the new thread starts, so later
        // changes to the field do not affect this enrollment.
        String userEmail = application.mLoggedUserEmail;
        new Thread(() -> new EnrollPaidCourseHelper().enrollToCourse(userEmail, signature, courseId,
                priceMicros, currency, payload, verificationResult)).start();
    }

    public void consume(String userEmail, String paymentSignature) {
        billing.consume(paymentSignature);
    }
}
