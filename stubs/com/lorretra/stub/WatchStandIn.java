package com.lorretra.stub;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch at the other end of the Bluetooth LE link (a device, not rebuilt here).
 * BleService writes to it the bytes that BleCmd builds, and it answers, a moment later on the main
 * looper, with the bytes that BleParse reads: this is the only file that knows both sides.
 * It keeps its own state: its facts, the wearer it measures, its alarms, the BP or ECG test that
 * runs, and the readings it took by itself until a sync hands them over. Like a real watch it
 * takes writes of at most 20 bytes and refuses alarm changes while a test runs.
 */
public class WatchStandIn {

    public interface Listener {
        void onConnected();

        void onDisconnected();

        void onReply(byte[] data);
    }

    private static WatchStandIn current = new WatchStandIn();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean connected;
    private String address = "C8:0F:10:00:00:01";
    private String name = "iband P1";
    private String deviceId = "P1";
    private boolean eventReminders = true;
    private int hp = 120, lp = 80, heartRate = 72;
    /** each alarm: hour, minute, on, week mask, year - 2000, month, day */
    private final List<byte[]> alarms = new ArrayList<>();
    private final List<byte[]> texts = new ArrayList<>();
    private final List<byte[]> pending = new ArrayList<>();
    private boolean bpRunning, ecgRunning;
    private int ecgTicks;
    private final List<Integer> ecgRates = new ArrayList<>();

    /** The watch the BLE service connects to. */
    public static WatchStandIn get() {
        return current;
    }

    /** A new watch, with default facts and no alarms; the old one stops. */
    public static void reset() {
        current.handler.removeCallbacksAndMessages(null);
        current = new WatchStandIn();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventReminders(boolean eventReminders) {
        this.eventReminders = eventReminders;
    }

    /** What the watch's sensors read from its wearer. */
    public void setWearer(int hp, int lp, int heartRate) {
        this.hp = hp;
        this.lp = lp;
        this.heartRate = heartRate;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(Listener listener) {
        this.listener = listener;
        connected = true;
        handler.post(() -> listener.onConnected());
    }

    /** The link drops: any test stops. */
    public void disconnect() {
        if (!connected) return;
        connected = false;
        bpRunning = ecgRunning = false;
        handler.removeCallbacksAndMessages(null);
        Listener l = listener;
        handler.post(l::onDisconnected);
    }

    /** A BP and a heart reading the watch takes by itself, kept until a sync. */
    public void takeReading() {
        byte[] t = time();
        pending.add(new byte[]{(byte) 0x92, 1, (byte) hp, (byte) lp, t[0], t[1], t[2], t[3]});
        byte r = (byte) heartRate;
        pending.add(new byte[]{(byte) 0x92, 2, r, r, r, r, t[0], t[1], t[2], t[3]});
    }

    private static byte[] time() {
        long s = System.currentTimeMillis() / 1000;
        return new byte[]{(byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s};
    }

    private void reply(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) data[i] = (byte) values[i];
        replyBytes(data);
    }

    private void replyBytes(byte[] data) {
        handler.post(() -> {
            if (connected) listener.onReply(data);
        });
    }

    private void ack(byte[] cmd, boolean ok) {
        reply(cmd[0] | 0x80, cmd[1], ok ? 0 : 1);
    }

    public void write(byte[] cmd) {
        if (!connected || cmd.length < 2) return;
        if (cmd.length > 20) {
            ack(cmd, false);
            return;
        }
        switch (cmd[0]) {
            case 0x01:
                byte[] facts = (address + "\n" + name + "\n" + deviceId).getBytes(StandardCharsets.UTF_8);
                byte[] info = new byte[2 + facts.length];
                info[0] = (byte) 0x81;
                info[1] = (byte) (eventReminders ? 1 : 0);
                System.arraycopy(facts, 0, info, 2, facts.length);
                replyBytes(info);
                break;
            case 0x10:
                bpTest(cmd[2] == 1);
                break;
            case 0x11:
                ecgTest(cmd[2] == 1);
                break;
            case 0x12:
                reply(0x92, 0, 0);
                for (byte[] reading : pending) replyBytes(reading);
                reply(0x92, 3, pending.size());
                pending.clear();
                break;
            case 0x20:
            case 0x21:
                alarm(cmd);
                break;
        }
    }

    private void bpTest(boolean start) {
        if (start && ecgRunning) {
            reply(0x90, 1, 1, 1);
            return;
        }
        bpRunning = start;
        reply(0x90, 1, 0, start ? 1 : 0);
        if (start) {
            handler.postDelayed(() -> {
                if (!bpRunning) return;
                bpRunning = false;
                reply(0x90, 2, hp, lp);
                reply(0x90, 3);
            }, 3000);
        }
    }

    private void ecgTest(boolean start) {
        if (start && bpRunning) {
            reply(0x91, 1, 1, 1);
            return;
        }
        ecgRunning = start;
        ecgTicks = 0;
        ecgRates.clear();
        reply(0x91, 1, 0, start ? 1 : 0);
        if (start) handler.postDelayed(this::ecgTick, 250);
    }

    /** Every 250 ms 8 samples at 32 Hz, every second the heart rate, and after 10 s the end. */
    private void ecgTick() {
        if (!ecgRunning) return;
        byte[] waves = new byte[3 + 16];
        waves[0] = (byte) 0x91;
        waves[1] = 2;
        waves[2] = 8;
        for (int i = 0; i < 8; i++) {
            double t = (ecgTicks * 8 + i) / 32.0;
            double phase = (t % (60.0 / heartRate)) / (60.0 / heartRate);
            int v = (int) (1200 * Math.exp(-Math.pow((phase - 0.3) / 0.02, 2))
                    + 250 * Math.exp(-Math.pow((phase - 0.6) / 0.06, 2))
                    - 150 * Math.exp(-Math.pow((phase - 0.27) / 0.015, 2)));
            waves[3 + 2 * i] = (byte) (v >> 8);
            waves[4 + 2 * i] = (byte) v;
        }
        replyBytes(waves);
        ecgTicks++;
        if (ecgTicks % 4 == 0) {
            int rate = heartRate + ecgRates.size() % 3 - 1;
            ecgRates.add(rate);
            int sum = 0, min = rate, max = rate;
            for (int r : ecgRates) {
                sum += r;
                min = Math.min(min, r);
                max = Math.max(max, r);
            }
            reply(0x91, 3, rate, sum / ecgRates.size(), min, max);
        }
        if (ecgTicks == 40) {
            ecgRunning = false;
            reply(0x91, 4);
        } else {
            handler.postDelayed(this::ecgTick, 250);
        }
    }

    /** {code, sub, slot, ...}: sub 0 reads all (0x20) or starts a new list (0x21), 1 sets a time, 2 a text, 3 deletes (0x20). */
    private void alarm(byte[] cmd) {
        if (bpRunning || ecgRunning) {
            ack(cmd, false);
            return;
        }
        int slot = cmd.length > 2 ? cmd[2] : 0;
        boolean ok = true;
        if (cmd[1] == 0 && cmd[0] == 0x20) {
            for (int i = 0; i < alarms.size(); i++) {
                byte[] a = alarms.get(i);
                reply(0xA0, 0x10, i, a[0], a[1], a[2], a[3], a[4], a[5], a[6]);
                byte[] event = new byte[5 + texts.get(i).length];
                event[0] = (byte) 0xA0;
                event[1] = 0x11;
                event[2] = (byte) i;
                event[4] = (byte) texts.get(i).length;
                System.arraycopy(texts.get(i), 0, event, 5, texts.get(i).length);
                replyBytes(event);
            }
            reply(0xA0, 0x12, alarms.size());
            return;
        } else if (cmd[1] == 0) {
            ok = slot <= 8;
            if (ok) {
                alarms.clear();
                texts.clear();
            }
        } else if (cmd[1] == 1 && cmd.length >= 10 && slot <= alarms.size() && slot < 8) {
            byte[] a = new byte[7];
            System.arraycopy(cmd, 3, a, 0, 7);
            if (slot == alarms.size()) {
                alarms.add(a);
                texts.add(new byte[0]);
            } else {
                alarms.set(slot, a);
            }
        } else if (cmd[1] == 2 && cmd.length >= 5 && slot < alarms.size() && cmd[4] == cmd.length - 5) {
            byte[] text = new byte[cmd[4]];
            System.arraycopy(cmd, 5, text, 0, text.length);
            texts.set(slot, text);
        } else if (cmd[1] == 3 && cmd[0] == 0x20) {
            // a delete is not acknowledged: the app reads the list back to see it
            if (slot < alarms.size()) {
                alarms.remove(slot);
                texts.remove(slot);
            }
            return;
        } else {
            ok = false;
        }
        ack(cmd, ok);
    }
}
