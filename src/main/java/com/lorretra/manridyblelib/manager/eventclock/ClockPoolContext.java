/*
 * Collects event-clock entries by position in one shared instance, fills in each entry's event
 * text from received byte packets, and on completion publishes all entries, sorted by position, as
 * one JSON string on the event bus before emptying the pool. A position must first be added with
 * createEventClockInMap; text that arrives for a position with no entry is dropped.
 * notifyAllEventClockFinished is the last step of a batch, and the map is shared by every caller
 * of getInstance.
 */
package com.lorretra.manridyblelib.manager.eventclock;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.EventTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ClockPoolContext {

    /**
     * Created lazily by getInstance and then reused, so every caller shares the same clocks map.
     */
    private static ClockPoolContext POOL_CONTEXT;
    /**
     * Keyed by position; adding the same position again replaces the earlier clock.
     */
    private final HashMap<Integer, EventClockList.EventClock> clocks;

    public static ClockPoolContext getInstance() {
        if (POOL_CONTEXT == null) {
            synchronized (ClockPoolContext.class) {
                if (POOL_CONTEXT == null)
                    POOL_CONTEXT = new ClockPoolContext();
            }
        }
        return POOL_CONTEXT;
    }

    private ClockPoolContext() {
        clocks = new HashMap<>();
    }

    public void createEventClockInMap(int pos, EventClockList.EventClock clock) {
        clocks.put(pos, clock);
    }

    // bytes[4] holds the length of the event text that starts at bytes[5]
    public void changeEventClockEvent(int pos, byte[] bytes) {
        if (bytes == null || bytes.length < 5) return;
        // Java bytes are signed, so a length byte above 127 reads as negative and the next check
        // rejects it.
        int length = bytes[4];
        // Example: a 12-byte packet with bytes[4] = 7 passes (7 ≤ 12 - 5) and copies bytes 5 to
        // 11; with bytes[4] = 8 the packet is ignored.
        if (length < 0 || length > bytes.length - 5) return;
        byte[] valueBytes = new byte[length];
        System.arraycopy(bytes, 5, valueBytes, 0, length);
        EventClockList.EventClock clock = clocks.get(pos);
        if (clock == null) return;
        // The String is decoded with the platform's default charset.
        clock.setEvent(new String(valueBytes));
    }

    //完成一个事件时候通知
    public void notifyOneOfClockFinished(int pos) {

    }

    //完成所有事件时候通知
    public void notifyAllEventClockFinished(ChangesDeviceEvent event) {
        final ArrayList<EventClockList.EventClock> eventClocks = new ArrayList<>();
        // Sorting the keys orders the output by position rather than by hash order; keys 3, 1, 2
        // give clocks 1, 2, 3.
        final ArrayList<Integer> pos = new ArrayList<>(clocks.keySet());
        Collections.sort(pos);
        for (Integer index : pos) {
            EventClockList.EventClock eventClock = clocks.get(index);
            eventClocks.add(eventClock);
        }
        EventClockList list = new EventClockList();
        list.setList(eventClocks);
        final String event_json = new Gson().toJson(list);
        // Emptying the pool lets the next batch start fresh; an empty pool still posts the JSON of
        // an empty list.
        clocks.clear();
        EventTool.post(new DeviceActionEvent(BleParseType.EventClockGetAllSuccess, event_json, event));

    }

}
