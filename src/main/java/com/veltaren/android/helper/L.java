/*
 * Logging helpers under one fixed tag; the formatting overload throws on a malformed format or a
 * missing argument.
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {
    private static final String TAG = "Veltaren";

    public static void e(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
