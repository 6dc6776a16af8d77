package com.veltaren.android.util;

import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;

public class Utils {

    /**
     * True when the time stored under key is missing or older than the given minutes; then the
     * current time is stored under key.
     */
    public static boolean isJobTimeoutReached(String key, int minutes) {
        SharedPreferences prefs = UdemyApplication.getInstance().getUserInfo();
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(key, 0L) < minutes * 60000L) {
            return false;
        }
        prefs.edit().putLong(key, now).commit();
        return true;
    }
}
