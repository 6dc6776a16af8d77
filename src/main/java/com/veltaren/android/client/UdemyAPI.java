/*
 * Retrofit interface for the main REST API; the client instance comes from UdemyModule. Methods
 * that return a value block the calling thread and throw a RetrofitError on network or HTTP
 * failure. getVisitHash instead returns at once and reports through its callback. Form-encoded
 * methods send their @Field values as the request body, and @Path values fill the URL.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedOutput;

public class UdemyAPI {

    public interface UdemyAPIClient {
        @FormUrlEncoded
        @POST("/auth/login")
        User login(@Field("email") String email, @Field("password") String password);

        @GET("/users/me")
        User getMe();

        @GET("/users/{id}/fraud")
        User checkFraudUser(@Path("id") Long userId);

        /**
         * The seven utm fields match the keys in Constants.UTM_CONSTANTS_ARRAY, which
         * SplashActivity saves from a launch link.
         */
        @FormUrlEncoded
        @POST("/visits")
        void getVisitHash(@Field("utm_id") String utmId, @Field("utm_source") String utmSource,
                          @Field("utm_term") String utmTerm, @Field("utm_medium") String utmMedium,
                          @Field("utm_matchtype") String utmMatchType, @Field("utm_content") String utmContent,
                          @Field("utm_name") String utmName, Callback<Visit> callback);

        @GET("/courses/{id}")
        Course getCourse(@Path("id") long courseId);

        @FormUrlEncoded
        @POST("/courses/{id}/enroll")
        Course enrollPaidCourse(@Path("id") long courseId, @Field("payment_signature") String paymentSignature,
                                @Field("price_micros") long priceMicros, @Field("currency") String currency,
                                @Field("payload") String payload, @Field("local_price") float localPrice,
                                @Field("local_currency_code") String localCurrencyCode,
                                @Field("country") String country,
                                @Field("verification_result") String verificationResult);

        /**
         * The body is sent as given, and the raw Response is returned rather than a parsed model.
         */
        @POST("/device-parameters/{event}")
        Response postDeviceParameters(@Path("event") String eventName, @Body TypedOutput params);
    }
}
