/*
 * Writes error-level log messages under the fixed tag "iband".
 */
package com.lorretra.iband.tool;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "iband";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
