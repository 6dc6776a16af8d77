/*
 * Process-wide holder for the dependency graph, the signed-in user and one private preferences
 * file named UserInfo. onCreate publishes this instance and builds the graph before any activity
 * can ask for them. It then loads the stored visitor token into the request interceptor so the
 * token goes out with the first request. The preference helpers all use that one file, and commit
 * writes synchronously, blocking the calling thread until the value is stored.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;

import dagger.ObjectGraph;

import org.json.JSONObject;

import retrofit.mime.TypedByteArray;

public class UdemyApplication extends Application {
    /**
     * Both statics stay null until onCreate runs, so the static getters return null if called
     * earlier.
     */
    private static UdemyApplication instance;
    private static ObjectGraph objectGraph;

    public String mLoggedUserEmail;
    public User mLoggedInUser;

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        objectGraph = ObjectGraph.create(new UdemyModule(this));
        UdemyAPIRequestInterceptor.visitorToken = getStringFromSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.visitor");
    }

    public SharedPreferences getUserInfo() {
        return getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public String getStringFromSharedPref(String key) {
        // Returns null when the key has never been written or was removed.
        return getUserInfo().getString(key, null);
    }

    public void addToSharedPref(String key, String value) {
        getUserInfo().edit().putString(key, value).commit();
    }

    public void removeFromSharedPref(String key) {
        getUserInfo().edit().remove(key).commit();
    }

    public boolean isUfbApp() {
        return getResources().getBoolean(R.bool.is_ufb_app);
    }

    public boolean isMainApp() {
        return !isUfbApp();
    }

    public NetworkInfo getNetworkInfo() {
        return new NetworkInfo(((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo());
    }

    public static User getLoggedInUser(UdemyApplication application) {
        return application.mLoggedInUser;
    }

    /**
     * Sends the JSON text as an application/json body through a blocking API call, so it must run
     * off the main thread; a failed call throws from here.
     */
    public static void postDeviceParameters(UdemyApplication application, String eventName, JSONObject params) {
        objectGraph.get(UdemyAPI.UdemyAPIClient.class).postDeviceParameters(eventName,
                new TypedByteArray("application/json", params.toString().getBytes()));
    }

    public static class NetworkInfo {
        private final WifiInfo wifiInfo;

        NetworkInfo(WifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        public String getMacAddress() {
            return wifiInfo.getMacAddress();
        }

        public String getIpAddress() {
            return Formatter.formatIpAddress(wifiInfo.getIpAddress());
        }
    }
}
