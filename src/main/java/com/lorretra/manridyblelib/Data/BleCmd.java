package com.lorretra.manridyblelib.Data;

import com.lorretra.manridyblelib.Bean.bean.EventClockList;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 手表命令. Every command starts with its code and a sub code; the watch answers with the code
 * plus 0x80 (read in BleParse). An alarm goes in two packets: its time
 * {code, 1, slot, hour, minute, on, week mask, year - 2000, month, day} and its event text
 * {code, 2, slot, 0, text length, text...}.
 */
public class BleCmd {
    public static final byte DEVICE_INFO = 0x01;
    public static final byte BP_TEST = 0x10;
    public static final byte ECG_TEST = 0x11;
    public static final byte SYNC = 0x12;
    /** alarms by slot, for watches with event reminders */
    public static final byte EVENT_CLOCK = 0x20;
    /** the whole alarm list, for the other watches */
    public static final byte CLOCK_LIST = 0x21;

    /** 读取设备信息 */
    public static byte[] getDeviceInfo() {
        return new byte[]{DEVICE_INFO, 0};
    }

    /** 开始/停止血压测试 */
    public static byte[] setBpTest(boolean start) {
        return new byte[]{BP_TEST, 1, (byte) (start ? 1 : 0)};
    }

    /** 开始/停止心电测试 */
    public static byte[] setEcgTest(boolean start) {
        return new byte[]{ECG_TEST, 1, (byte) (start ? 1 : 0)};
    }

    /** 同步手表自己测量的数据 */
    public static byte[] getSyncData() {
        return new byte[]{SYNC, 0};
    }

    /** 读取全部事件闹钟 */
    public static byte[] getNewAlarmAll() {
        return new byte[]{EVENT_CLOCK, 0};
    }

    /** 设置一个位置的事件闹钟 */
    public static ArrayList<byte[]> setNewEventAlarm(int id, EventClockList.EventClock clock) {
        ArrayList<byte[]> cmds = new ArrayList<>();
        cmds.add(clock(EVENT_CLOCK, id, clock));
        cmds.add(event(EVENT_CLOCK, id, clock));
        return cmds;
    }

    /** 删除一个位置的事件闹钟 */
    public static byte[] deleteEventClock(int id) {
        return new byte[]{EVENT_CLOCK, 3, (byte) id};
    }

    /** 重写整个闹钟列表: a header with the count, then each alarm */
    public static ArrayList<byte[]> setEventClockList(EventClockList list) {
        ArrayList<byte[]> cmds = new ArrayList<>();
        ArrayList<EventClockList.EventClock> clocks = list.getList();
        cmds.add(new byte[]{CLOCK_LIST, 0, (byte) clocks.size()});
        for (int i = 0; i < clocks.size(); i++) {
            cmds.add(clock(CLOCK_LIST, i, clocks.get(i)));
            cmds.add(event(CLOCK_LIST, i, clocks.get(i)));
        }
        return cmds;
    }

    private static byte[] clock(byte code, int id, EventClockList.EventClock clock) {
        String date = clock.getClockDate();
        return new byte[]{code, 1, (byte) id, (byte) clock.getClockHour(), (byte) clock.getClockMin(),
                (byte) (clock.isClockOnOFF() ? 1 : 0), (byte) clock.getWeek(),
                (byte) (Integer.parseInt(date.substring(0, 4)) - 2000),
                (byte) Integer.parseInt(date.substring(5, 7)), (byte) Integer.parseInt(date.substring(8, 10))};
    }

    private static byte[] event(byte code, int id, EventClockList.EventClock clock) {
        byte[] text = clock.getEvent() == null ? new byte[0] : clock.getEvent().getBytes(StandardCharsets.UTF_8);
        byte[] cmd = new byte[5 + text.length];
        cmd[0] = code;
        cmd[1] = 2;
        cmd[2] = (byte) id;
        cmd[4] = (byte) text.length;
        System.arraycopy(text, 0, cmd, 5, text.length);
        return cmd;
    }
}
