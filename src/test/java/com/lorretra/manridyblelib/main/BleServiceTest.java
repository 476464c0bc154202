package com.lorretra.manridyblelib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.lorretra.iband.Host;
import com.lorretra.iband.application.MyApplication;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleParse;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.notification.ForegroundNotificationUtils;
import com.lorretra.stub.WatchStandIn;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    /** What the screens would hear. */
    public static class Heard {
        public final List<DeviceActionEvent> actions = new ArrayList<>();
        public final List<Integer> states = new ArrayList<>();

        /**
         * Not sticky, so only actions posted after registration reach this list.
         */
        @Subscribe
        public void on(DeviceActionEvent event) {
            actions.add(event);
        }

        /**
         * Sticky, so registering delivers the last posted device state at once, before any new
         * one.
         */
        @Subscribe(sticky = true)
        public void on(ChangesDeviceEvent event) {
            states.add(event.getBleStatus().getState());
        }
    }

    private static String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification and assumes the service's own is the only one; it
        // throws when none was posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void aCommandComesBackAsTheEventThroughServiceParserAndWatch() {
        Host.run();
        ChangesDeviceEvent device = MyApplication.myApplication.getDeviceEvent();
        BleBase base = device.getBleBase();
        assertEquals(4, device.getBleStatus().getState());
        assertEquals("iband P1", base.getName());
        assertEquals("P1", GlobalConst.device_id);
        assertTrue(base.isEvent_reminders());

        Heard heard = new Heard();
        EventTool.register(heard);
        EventClockList.EventClock clock = new EventClockList.EventClock(7, 30, true);
        clock.setEvent("Walk");
        Context context = RuntimeEnvironment.getApplication();
        for (byte[] cmd : BleCmd.setNewEventAlarm(0, clock)) ServiceCommand.send(context, base, cmd);
        ServiceCommand.send(context, base, BleCmd.getNewAlarmAll());
        Host.run();

        assertEquals(3, heard.actions.size());
        assertEquals(BleParseType.EventClockSuccess, heard.actions.get(1).getState());
        assertEquals(BleParseType.EventClockGetAllSuccess, heard.actions.get(2).getState());
        EventClockList list = new Gson().fromJson((String) heard.actions.get(2).getResult(), EventClockList.class);
        assertEquals(1, list.getList().size());
        assertEquals("Walk", list.getList().get(0).getEvent());
        assertEquals(clock.getClockDate(), list.getList().get(0).getClockDate());
    }

    @Test
    public void theWatchConnectsWithItsFactsAndDisconnects() {
        WatchStandIn.get().setDeviceId("E1");
        WatchStandIn.get().setEventReminders(false);
        // a notification id of 0 is refused by Android's startForeground
        ForegroundNotificationUtils.getInstance(RuntimeEnvironment.getApplication()).setChannelPosition(0);
        Host.run();
        assertEquals(1, shadowOf(Host.service().get()).getLastForegroundNotificationId());
        assertEquals("E1", MyApplication.myApplication.getDeviceEvent().getBleBase().getDevice_id());
        assertFalse(MyApplication.myApplication.getDeviceEvent().getBleBase().isEvent_reminders());
        assertEquals("iband P1 connected", notificationText());

        Heard heard = new Heard();
        EventTool.register(heard);
        WatchStandIn.get().disconnect();
        Host.run();
        assertEquals(-1, (int) heard.states.get(heard.states.size() - 1));
        assertEquals("Watch disconnected", notificationText());
        // a command to a watch that is gone reaches nothing
        ServiceCommand.send(RuntimeEnvironment.getApplication(), MyApplication.myApplication.getDeviceEvent().getBleBase(), BleCmd.getNewAlarmAll());
        Host.run();
        // WatchStandIn.write ignores commands while disconnected, so no reply and no action event
        // follows.
        assertTrue(heard.actions.isEmpty());

        Host.service().destroy();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(manager.getNotificationChannel("ManBluetoothService"));
    }

    @Test
    public void theParserDropsMalformedRepliesAndReportsFailures() {
        Host.run();
        Heard heard = new Heard();
        EventTool.register(heard);
        // Drops the sticky state delivered on registration, so only states caused by the bytes
        // below are counted.
        heard.states.clear();
        BleStatus status = new BleStatus();
        BleParse parse = new BleParse(new ChangesDeviceEvent(status, new BleBase()));

        // Each reply here is malformed: it is too short, has an unknown code, is missing the third
        // facts line, or is a BP result without its low value. All must be dropped.
        parse.parse(new byte[]{(byte) 0x90});
        parse.parse(new byte[]{0x33, 0});
        parse.parse(new byte[]{(byte) 0x81, 1, 'a', '\n', 'b'});
        parse.parse(new byte[]{(byte) 0x90, 2, 120});
        assertTrue(heard.states.isEmpty());
        assertEquals(0, status.getState());
        assertNull(status.getBp());

        parse.parse(new byte[]{(byte) 0x90, 1, 1, 1});
        assertFalse(status.isBP());
        // This is an alarm ack with failure byte 1, as WatchStandIn.ack sends for code 0x20.
        parse.parse(new byte[]{(byte) 0xA0, 1, 1});
        assertEquals(BleParseType.EventClockFailure, heard.actions.get(0).getState());

        // an event text whose length runs past the reply is dropped, the clock stays
        parse.parse(new byte[]{(byte) 0xA0, 0x10, 0, 8, 0, 1, 0, 26, 12, 18});
        // The declared text length is 9 but only 2 bytes follow.
        parse.parse(new byte[]{(byte) 0xA0, 0x11, 0, 0, 9, 'a', 'b'});
        // The closing count reply ends the list and posts it as the second action.
        parse.parse(new byte[]{(byte) 0xA0, 0x12, 1});
        EventClockList list = new Gson().fromJson((String) heard.actions.get(1).getResult(), EventClockList.class);
        assertEquals("2026-12-18 08:00", list.getList().get(0).getClockDate());
        assertEquals("", list.getList().get(0).getEvent());
    }

    @Test
    public void deviceStateStaysStickyButACommandResultIsHeardOnce() {
        Host.run();
        // This action is posted before anyone listens, and a non-sticky event is not replayed.
        EventTool.post(new DeviceActionEvent(BleParseType.EventClockSuccess, null, null));
        Heard late = new Heard();
        EventTool.register(late);
        assertEquals(1, late.states.size());
        assertTrue(late.actions.isEmpty());
    }
}
