/*
 * Keeps a list of alarms, each with a time, an on flag, a week mask, event text and a one-off
 * date. The date is recomputed from the clock whenever the hour or minute changes, and can be
 * overwritten by setClockDate. BleCmd reads these fields to build alarm packets, BleParse builds
 * alarms from watch replies, and Ble2SPTool stores the list as JSON.
 */
package com.lorretra.manridyblelib.Bean.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 事件闹钟列表
 */
public class EventClockList {
    /**
     * Starts empty, so a new list has no alarms rather than a null list.
     */
    private ArrayList<EventClock> list = new ArrayList<>();

    public ArrayList<EventClock> getList() {
        return list;
    }

    public void setList(ArrayList<EventClock> list) {
        this.list = list;
    }

    /**
     * 一个事件闹钟. The repeat days are a week mask, bit 0 Sunday to bit 6 Saturday, so 127 is
     * every day and 0 a one-off alarm that rings at its date.
     */
    public static class EventClock {
        private int clockHour;
        private int clockMin;
        private boolean clockOnOFF;
        private int week;
        private String event = "";
        /** yyyy-MM-dd of the one-off alarm */
        private String date;

        public EventClock(int clockHour, int clockMin, boolean clockOnOFF) {
            this.clockHour = clockHour;
            this.clockMin = clockMin;
            this.clockOnOFF = clockOnOFF;
            // The date is computed only after the hour and minute are set, because upDate reads
            // them.
            upDate();
        }

        /** The one-off date follows the time: today if it is still to come, else tomorrow. */
        private void upDate() {
            Calendar calendar = Calendar.getInstance();
            // The clone keeps the same instant, so the comparison below is against the moment
            // upDate was called.
            Calendar now = (Calendar) calendar.clone();
            calendar.set(Calendar.HOUR_OF_DAY, clockHour);
            calendar.set(Calendar.MINUTE, clockMin);
            calendar.set(Calendar.SECOND, 0);
            // A time equal to now counts as passed; at 10:00 an alarm for 09:30 or 10:00 gets
            // tomorrow's date, and one for 10:30 gets today's.
            if (!calendar.after(now)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Locale.US keeps the digits ASCII, which BleCmd relies on when it parses the year,
            // month and day back out by position.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        }

        public int getClockHour() {
            return clockHour;
        }

        public void setClockHour(int clockHour) {
            this.clockHour = clockHour;
            // Changing the hour replaces any date set with setClockDate by a freshly computed one.
            upDate();
        }

        public int getClockMin() {
            return clockMin;
        }

        public void setClockMin(int clockMin) {
            this.clockMin = clockMin;
            // Changing the minute likewise recomputes the date.
            upDate();
        }

        public boolean isClockOnOFF() {
            return clockOnOFF;
        }

        public void setClockOnOFF(boolean clockOnOFF) {
            this.clockOnOFF = clockOnOFF;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            // Only the seven day bits are kept; a byte of 0xFF read as -1 from the watch becomes
            // 127, every day.
            this.week = week & 127;
        }

        public void setWeek(boolean sun, boolean mon, boolean tues, boolean wed, boolean thur, boolean fri, boolean sat) {
            boolean[] days = {sun, mon, tues, wed, thur, fri, sat};
            // The mask is rebuilt from zero, so days not passed as true are cleared; Monday and
            // Friday alone give 2 + 32 = 34.
            week = 0;
            for (int i = 0; i < days.length; i++) {
                if (days[i]) week |= 1 << i;
            }
        }

        /** day 0 Sunday to 6 Saturday */
        public boolean isDay(int day) {
            return (week & (1 << day)) != 0;
        }

        public boolean isSun() {
            return isDay(0);
        }

        public boolean isMon() {
            return isDay(1);
        }

        public boolean isTues() {
            return isDay(2);
        }

        public boolean isWed() {
            return isDay(3);
        }

        public boolean isThur() {
            return isDay(4);
        }

        public boolean isFri() {
            return isDay(5);
        }

        public boolean isSat() {
            return isDay(6);
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        /** yyyy-MM-dd HH:mm of the one-off alarm */
        public String getClockDate() {
            return String.format(Locale.US, "%s %02d:%02d", date, clockHour, clockMin);
        }

        public void setClockDate(String date) {
            this.date = date;
        }

        public long getClockTimeLong() throws ParseException {
            // The text is read in the device's time zone; a date that does not parse as yyyy-MM-dd
            // throws ParseException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(getClockDate()).getTime();
        }
    }
}
