/*
 * Sends debug log lines under one fixed tag.
 */
package com.lorretra.manridyblelib.BleTool;

import android.util.Log;

/**
 * 蓝牙库日志工具
 */
public class LLogUtils {
    private static final String TAG = "manridyblelib";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
