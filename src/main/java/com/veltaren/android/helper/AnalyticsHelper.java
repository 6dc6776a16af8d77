package com.veltaren.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * Builds the device and app description as JSON. Any failure in the outer try returns null
     * rather than a partly filled object, so callers must handle null. A null id is sent as an
     * empty user_id.
     */
    public static JSONObject getDeviceParameters(String userId) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            if (userId == null) {
                params.put("user_id", "");
            } else {
                params.put("user_id", userId);
            }
            String udid = Settings.Secure.getString(UdemyApplication.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            params.put("udid", udid);//the device udid
            SharedPreferences prefs = UdemyApplication.getInstance()
                    .getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            String deviceToken = prefs.getString("com.veltaren.android.sa.htmlTrainingForBegin.device_token", null);
            PackageManager pm = UdemyApplication.getInstance().getPackageManager();
            ApplicationInfo ai;
            // A failed application lookup is caught here so that only the label falls back to
            // "(unknown)" instead of the whole result becoming null.
            try {
                ai = pm.getApplicationInfo(UdemyApplication.getInstance().getPackageName(), 0);
            } catch (Exception e) {
                ai = null;
            }
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
            params.put("app_name", applicationName);//The current application name.
            params.put("appid", UdemyApplication.getInstance().getPackageName());//Current application package name.
            String mac = UdemyApplication.getInstance().getNetworkInfo().getMacAddress();//get mac
            String ipaddr = UdemyApplication.getInstance().getNetworkInfo().getIpAddress(); //get ip address
            params.put("mac", mac);
            params.put("ip_address", ipaddr);
            params.put("device", Build.MODEL);//device model
            params.put("system_version", Build.VERSION.RELEASE);//OS version
            // Failures from getPackageInfo are not caught locally, so they reach the outer catch
            // and make the result null.
            PackageInfo pinfo = UdemyApplication.getInstance()
                    .getPackageManager().getPackageInfo(UdemyApplication.getInstance()
                            .getPackageName(), 0);
            String versionNumber = pinfo.versionName;//The version number of the mobile application.
            params.put("app_version", versionNumber);
            params.put("system_name", "Android OS");
            params.put("country", Locale.getDefault().getCountry());//the country/region on this device.
            params.put("lang", Locale.getDefault().getLanguage());//The language used on this device.
            params.put("timezone", TimeZone.getDefault().getDisplayName());//The timezone on this device.
            // The raw offset leaves out daylight saving, so UTC+1 gives 3600000 even in summer.
            params.put("gmtoffset", TimeZone.getDefault().getRawOffset());//The device timezone difference from GMT, in milliseconds.
            params.put("a_id", "");
            params.put("v_id", "");
            params.put("ate", "0");
            // The key is left out entirely when the stored token is null or blank.
            if (StringUtils.isNotBlank(deviceToken)) {
                params.put("deviceToken", deviceToken);
            }
        } catch (Throwable e) {
            L.e(e);
            params = null;
        }
        return params;
    }

    /**
     * Does nothing unless a user is given and isMainApp is true. Any error while building or
     * sending the event is caught, so this never throws to the caller.
     */
    public static void identifyUser(final String userEmail, final User user) {
        if (user != null && UdemyApplication.getInstance().isMainApp()) {
            try {
                JSONObject params = new JSONObject();
                params.put("email", userEmail);
                params.put("userId", user.getId().longValue());
                Apsalar.event("user_identify", params);
            } catch (Throwable e) {
                L.e(e);
            }
        }
    }
}
