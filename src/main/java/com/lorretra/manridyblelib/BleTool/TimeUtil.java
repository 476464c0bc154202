package com.lorretra.manridyblelib.BleTool;

import android.content.Context;

import com.lorretra.manridyblelib.R;

/**
 * 时间显示工具
 */
public class TimeUtil {

    /**
     * "HH:mm:ss" as set by the time format: 0 keeps the 24-hour form, any other value gives the
     * 12-hour form with AM/PM, e.g. "14:05:09" gives "02:05:09 PM". Text that is not a time is
     * returned as it is.
     */
    public static String getTimeHHMMSS12or24(Context context, String time, int timeUnit) {
        if (timeUnit == 0 || time == null || !time.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            return time;
        }
        int hour = StringUtil.orInt(time.substring(0, time.indexOf(':')));
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String pmAm = context.getString(hour >= 12 ? R.string.time_pm : R.string.time_am);
        return String.format("%02d%s %s", hour12, time.substring(time.indexOf(':')), pmAm);
    }
}
