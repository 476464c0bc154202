/*
 * Reads and writes the library's settings in one private SharedPreferences file: the time format
 * and the event alarm list, which Gson turns to and from JSON.
 */
package com.lorretra.manridyblelib.BleTool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;

/**
 * 蓝牙库设置存储
 */
public class Ble2SPTool {
    private static final String SP_NAME = "Ble2SP";
    private static final String TIME = "time";
    private static final String EVENT_CLOCK_LIST = "eventClockList";
    private final SharedPreferences sp;

    public Ble2SPTool(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 时间格式：0为24小时制，1为12小时制 */
    public int getTime() {
        return sp.getInt(TIME, 0);
    }

    public void setTime(int time) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        sp.edit().putInt(TIME, time).apply();
    }

    /** 保存的事件闹钟列表，没有保存过时为null */
    public EventClockList getEventClockList() {
        return new Gson().fromJson(sp.getString(EVENT_CLOCK_LIST, null), EventClockList.class);
    }

    public void setEventClockList(EventClockList list) {
        // The whole list is written as one JSON string, replacing the one stored before.
        sp.edit().putString(EVENT_CLOCK_LIST, new Gson().toJson(list)).apply();
    }
}
