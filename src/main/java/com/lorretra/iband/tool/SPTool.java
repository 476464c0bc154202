/*
 * Reads and writes the app's own flags in the private "iband" shared preferences file.
 */
package com.lorretra.iband.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置存储
 */
public class SPTool {
    private static final String SP_NAME = "iband";
    private static final String APP_FIRST = "appFirst";
    private final SharedPreferences sp;

    public SPTool(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 是否第一次打开应用 */
    public boolean getAppFirst() {
        // Defaults to true, so a fresh install counts as first run until setAppFirst(false) is
        // called.
        return sp.getBoolean(APP_FIRST, true);
    }

    public void setAppFirst(boolean first) {
        // apply writes to disk in the background, while the in-memory value updates at once.
        sp.edit().putBoolean(APP_FIRST, first).apply();
    }
}
