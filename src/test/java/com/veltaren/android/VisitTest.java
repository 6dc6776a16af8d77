/*
 * Tests visit setup from a deep link. The splash screen must post the link's utm values to the
 * server, then store the visit hash, country and visitor token under the app's key prefix. Later
 * API calls must send the visit hash as X-Visit. A later visit answer with a blank hash must leave
 * the stored country unchanged.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.job.SetupVisitJob;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.VisitSetupCallback;

public class VisitTest extends AppTest {
    /**
     * Prefix of the app's preference keys; the test appends visit, country and visitor to it.
     */
    private static final String KEY = "com.veltaren.android.sa.htmlTrainingForBegin.";

    @Test
    public void deepLinkUtmValuesSetUpVisit() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("veltaren://open?utm_source=news&utm_medium=mail"))).setup();
        await(() -> app.getStringFromSharedPref(KEY + "visit") != null);
        assertEquals("news", server.visits.get(0).get("utm_source"));
        assertEquals("mail", server.visits.get(0).get("utm_medium"));
        // The utm values must not be stored under their bare names.
        assertNull(app.getStringFromSharedPref("utm_source"));
        // The server answers with the country from its data file, which is expected to be DE.
        assertEquals("DE", app.getStringFromSharedPref(KEY + "country"));
        assertNotNull(UdemyAPIRequestInterceptor.visitorToken);
        assertEquals(UdemyAPIRequestInterceptor.visitorToken, app.getStringFromSharedPref(KEY + "visitor"));
        // Any API call after setup must carry the stored visit hash. The server keeps only the
        // headers of the last request, so this call's headers are the ones checked.
        graph.get(UdemyAPI.UdemyAPIClient.class).getCourse(11);
        assertEquals(app.getStringFromSharedPref(KEY + "visit"), server.lastHeaders.getFirst("X-Visit"));

        SetupVisitJob job = new SetupVisitJob();
        job.application = app;
        // Calls the callback directly with a visit whose hash is a single space and whose country
        // is FR.
        new VisitSetupCallback(job).success(new Gson().fromJson("{hash:' ',country:{id:'FR'}}", Visit.class), null);
        // The country is still DE, so this answer was not applied.
        assertEquals("DE", app.getStringFromSharedPref(KEY + "country"));
    }
}
