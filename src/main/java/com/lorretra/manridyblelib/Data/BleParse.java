/*
 * Turns each reply the watch sends into state changes and events. parse picks a handler from the
 * first byte; the handlers update the shared BleStatus and BleBase, save readings to the database,
 * or pass alarm data to ClockPoolContext. After a device info, BP, ECG or sync reply the shared
 * ChangesDeviceEvent is posted again, while wave and clock replies post their own events instead.
 * An ECG recording runs from an acknowledged start to an end reply, with the group kept in
 * ecgGroup between them.
 */
package com.lorretra.manridyblelib.Data;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.BleTool.LLogUtils;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.manager.eventclock.ClockPoolContext;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgHeartModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 手表回复解析. A reply starts with the command code plus 0x80 and a sub code. An
 * acknowledgement is {code, sub, status}, status 0 for done; a reply too short for its kind, or
 * of a kind not known here, is dropped.
 */
public class BleParse {
    /**
     * Each is the command code from BleCmd plus 0x80: 0x01 gives 0x81, 0x10 gives 0x90, 0x20 gives
     * 0xA0.
     */
    private static final int DEVICE_INFO = 0x81, BP = 0x90, ECG = 0x91, SYNC = 0x92, EVENT_CLOCK = 0xA0, CLOCK_LIST = 0xA1;
    private final ChangesDeviceEvent event;
    private final BleStatus status;
    private final BleBase base;
    /** the ECG recording that runs, stored with its last heart model when it ends */
    private EcgGroupModel ecgGroup;

    public BleParse(ChangesDeviceEvent event) {
        this.event = event;
        this.status = event.getBleStatus();
        this.base = event.getBleBase();
    }

    public void parse(byte[] data) {
        if (data == null || data.length < 2) {
            LLogUtils.d("parse: reply too short");
            return;
        }
        // The mask keeps the code unsigned, as a signed byte 0x90 would read -112 and match no
        // case.
        int code = data[0] & 0xFF;
        // The sub code stays signed, which is fine for the values checked below, all under 0x80.
        int sub = data[1];
        try {
            switch (code) {
                case DEVICE_INFO:
                    // The text after the first two bytes holds the address, name and device id on
                    // separate lines.
                    String[] facts = new String(data, 2, data.length - 2, StandardCharsets.UTF_8).split("\n");
                    // facts[2] is read before anything is set, so a reply with fewer than three
                    // lines throws here and changes nothing.
                    GlobalConst.device_id = facts[2];
                    // Bit 0 of the second byte flags event reminder support.
                    base.setEvent_reminders((data[1] & 1) != 0);
                    base.setAddress(facts[0]);
                    base.setName(facts[1]);
                    base.setDevice_id(facts[2]);
                    // State 4 is what BleService checks before writing any command, and the change
                    // from 0 or -1 is what makes it refresh the notification.
                    status.setState(4);
                    status.setAuthenticated(true);
                    break;
                case BP:
                    parseBp(sub, data);
                    break;
                case ECG:
                    if (sub == 2) {
                        parseWaves(data);
                        // Wave packets post their own WavesBean and return, so the device event is
                        // not posted again for each packet.
                        return;
                    }
                    parseEcg(sub, data);
                    break;
                case SYNC:
                    parseSync(sub, data);
                    break;
                case EVENT_CLOCK:
                case CLOCK_LIST:
                    parseClock(sub, data);
                    // Clock replies post through ClockPoolContext or as DeviceActionEvent, so the
                    // device event is skipped.
                    return;
                default:
                    LLogUtils.d("parse: unknown reply " + code);
                    return;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LLogUtils.d("parse: malformed reply " + code);
            return;
        }
        // Posted sticky after each handled reply, so a screen registering later sees the latest
        // state.
        EventTool.post(event);
    }

    private void parseBp(int sub, byte[] data) {
        // An acknowledgement with status 0: byte 3 is 1 for a started test and 0 for a stopped
        // one, and either way the old reading is cleared.
        if (sub == 1 && data[2] == 0) {
            status.setBP(data[3] == 1);
            status.setBp(null);
        } else if (sub == 2) {
            // A reading is stamped with the phone's current time, saved at once and kept as the
            // latest.
            BpModel bp = new BpModel(now(), data[2] & 0xFF, data[3] & 0xFF);
            bp.saveToDate();
            status.setBp(bp);
        } else if (sub == 3) {
            status.setBP(false);
        }
    }

    private void parseEcg(int sub, byte[] data) {
        if (sub == 1 && data[2] == 0) {
            status.setEcg(data[3] == 1);
            status.setEcgHeartModel(null);
            // A new group is begun only when a start is acknowledged; a stop acknowledgement drops
            // the running group without saving it.
            ecgGroup = data[3] == 1 ? new EcgGroupModel() : null;
        } else if (sub == 3) {
            // Each sub 3 reply replaces the latest heart model in memory; it is not saved until
            // the end reply.
            status.setEcgHeartModel(new EcgHeartModel(now(), data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF));
        } else if (sub == 4) {
            EcgHeartModel heart = status.getEcgHeartModel();
            // Saving needs both an acknowledged start and at least one heart reply since;
            // otherwise the end reply only clears the recording.
            if (heart != null && ecgGroup != null) {
                heart.saveToDate();
                ecgGroup.setHeartRate(heart.getHeartRate());
                ecgGroup.setAvgHeartrate(heart.getHeartRateAvg());
                ecgGroup.setMinHeartrate(heart.getHeartRateMin());
                ecgGroup.setMaxHeartrate(heart.getHeartRateMax());
                ecgGroup.setStatus_connection(status.getState());
                ecgGroup.saveModel("", base.getName(), "", base.getDevice_id(), "");
            }
            // Cleared in every case, so the next recording starts from a new group.
            ecgGroup = null;
            status.setEcg(false);
        }
    }

    /** {code, 2, sample count, then each sample as two bytes, high byte first} */
    private void parseWaves(byte[] data) {
        ArrayList<WavesBean.WaveData> waves = new ArrayList<>();
        // Byte 2 gives the sample count; with 2 samples the loop reads indices 3 to 6. The high
        // byte keeps its sign, so 0x01 0x2C gives 300 and 0xFF 0x38 gives -200.
        for (int i = 3; i < 3 + 2 * (data[2] & 0xFF); i += 2) {
            waves.add(new WavesBean.WaveData((short) ((data[i] << 8) | (data[i + 1] & 0xFF))));
        }
        EventTool.post(new WavesBean(waves));
    }

    private void parseSync(int sub, byte[] data) {
        // Sub 0 is the acknowledgement that starts a sync, sub 3 its end; between them each record
        // is saved as it arrives, with its time taken from the record itself.
        if (sub == 0 && data[2] == 0) {
            status.setSync(true);
        } else if (sub == 1) {
            new BpModel(date(data, 4), data[2] & 0xFF, data[3] & 0xFF).saveToDate();
        } else if (sub == 2) {
            new EcgHeartModel(date(data, 6), data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF).saveToDate();
        } else if (sub == 3) {
            status.setSync(false);
        }
    }

    private void parseClock(int sub, byte[] data) {
        ClockPoolContext pool = ClockPoolContext.getInstance();
        // Byte 2 is the slot, 3 and 4 hour and minute, 5 the on flag, 6 the week mask and 7 to 9
        // the date, so 24, 3, 15 gives "2024-03-15", which replaces the date the constructor
        // computed.
        if (sub == 0x10 && data.length >= 10) {
            EventClockList.EventClock clock = new EventClockList.EventClock(data[3], data[4], data[5] == 1);
            clock.setWeek(data[6]);
            clock.setClockDate(String.format(Locale.US, "%04d-%02d-%02d", 2000 + data[7], data[8], data[9]));
            pool.createEventClockInMap(data[2], clock);
        } else if (sub == 0x11) {
            // The whole reply is passed on, and the pool reads the event text out of it.
            pool.changeEventClockEvent(data[2], data);
        } else if (sub == 0x12) {
            // Sub 0x12 marks the end of a list read.
            pool.notifyAllEventClockFinished(event);
        } else if (sub >= 0 && sub <= 3 && data.length >= 3) {
            // Subs 0 to 3 acknowledge alarm commands; status 0 gives EventClockSuccess, anything
            // else EventClockFailure.
            EventTool.post(new DeviceActionEvent(data[2] == 0 ? BleParseType.EventClockSuccess
                    : BleParseType.EventClockFailure, null, event));
        } else {
            LLogUtils.d("parse: malformed clock reply " + sub);
        }
    }

    /**
     * The phone's local time when the reply is handled.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** 4 bytes of seconds since 1970 from index i */
    private static String date(byte[] data, int i) {
        // The first byte is masked as a long so a high bit does not turn the count negative; bytes
        // 0, 0, 0, 60 give 60 seconds after 1970, shown in the device's time zone.
        long seconds = ((data[i] & 0xFFL) << 24) | ((data[i + 1] & 0xFF) << 16) | ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }
}
