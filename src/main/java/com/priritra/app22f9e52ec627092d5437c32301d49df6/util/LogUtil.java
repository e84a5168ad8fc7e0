/*
 * Wraps android.util.Log; String.valueOf turns a null message into "null", so Log never receives
 * null.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.util;

import android.util.Log;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Constants;

/**
 * Logs only while Constants.DEBUG is on.
 */
public final class LogUtil {

    public static void info(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
