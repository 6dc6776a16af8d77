/*
 * Tests how device parameters are built and sent. Opening the main screen as a logged-in user must
 * post a device_registered record to the stub server that carries the push token, the user id and
 * the Android ID, and the token must also be kept in the app's preferences. Building parameters
 * with no user must give an empty user id and no token.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.AnalyticsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import push.PushService;

public class DeviceTokenTest extends AppTest {

    @Test
    public void mainScreenRegistersDeviceToken() throws Exception {
        // A fixed ANDROID_ID lets the udid that is sent be compared with a known value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UdemyAPIConstants.bearerToken = "t-ada";
        // The server looks up the user by the bearer token set above, so this user is the one
        // behind t-ada.
        app.mLoggedInUser = graph.get(UdemyAPI.UdemyAPIClient.class).getMe();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server stores each device-parameters post under the path segment after
        // /device-parameters/, so the key here is that event name.
        await(() -> server.deviceParameters.containsKey("device_registered"));
        JsonObject params = server.deviceParameters.get("device_registered");
        // The push stub makes one token on first use and keeps it in preferences, so this returns
        // the same token the app sent.
        String token = PushService.getToken(app);
        assertEquals(token, params.get("deviceToken").getAsString());
        assertEquals(token, app.getStringFromSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.device_token"));
        assertEquals("1", params.get("user_id").getAsString());
        assertEquals("device-1", params.get("udid").getAsString());
        // Only the presence of these keys is checked, not their values.
        for (String key : new String[]{"mac", "ip_address", "app_version", "app_name"}) {
            assertTrue(key, params.has(key));
        }
    }

    @Test
    public void parametersWithoutUserOrToken() throws Exception {
        JSONObject params = AnalyticsHelper.getDeviceParameters(null);
        assertEquals("", params.getString("user_id"));
        assertFalse(params.has("deviceToken"));
    }
}
