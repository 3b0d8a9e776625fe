/*
 * Logging facade that writes nothing; the int overloads convert to String and forward, and the
 * Context overload only reads the class name when TEST_MODE is on.
 */
package com.drametor.cricviz.util;

import android.content.Context;

public class Logger {

    public static void i(String TAG, String message) {
    }

    public static void i(Context context, String TAG, String message) {
        if(Constants.TEST_MODE && context != null)
            context.getClass().getCanonicalName();
    }

    public static void i(String TAG, int message) {
        i(TAG, String.valueOf(message));
    }

    public static void d(String TAG, String message) {
    }

    public static void d(String TAG, int message) {
        d(TAG, String.valueOf(message));
    }
}
