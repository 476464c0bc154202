package com.lorretra.iband.activity.setting.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.lorretra.iband.Host;
import com.lorretra.iband.R;
import com.lorretra.iband.application.MyApplication;
import com.lorretra.iband.dialog.WaitDialog;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.lorretra.stub.WatchStandIn;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EventClockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static EventClockList.EventClock clock(int hour, int min, String event) {
        // Every clock built here is switched on, with the given hour, minute and event text.
        EventClockList.EventClock clock = new EventClockList.EventClock(hour, min, true);
        clock.setEvent(event);
        return clock;
    }

    private static BleBase base() {
        // The application's device event supplies the BleBase that ServiceCommand.send takes with
        // each command.
        return MyApplication.myApplication.getDeviceEvent().getBleBase();
    }

    /** puts alarms on the watch as the slot commands do */
    private void onWatch(EventClockList.EventClock... clocks) {
        // The first run() makes sure the service exists to take the commands; the second delivers
        // them and the watch's answers.
        Host.run();
        for (int i = 0; i < clocks.length; i++) {
            // A clock's position among the arguments is its slot, and each of its packets is sent
            // in order.
            for (byte[] cmd : BleCmd.setNewEventAlarm(i, clocks[i])) ServiceCommand.send(context, base(), cmd);
        }
        Host.run();
    }

    private static View row(EventClockActivity list, int position, int id) {
        SwipeRecyclerView srv = list.findViewById(R.id.srv);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // reaches only rows on screen.
        return srv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Dialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.run();
        // After run(), the latest dialog is the one this click opened, if it opened any.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The intent the list used to start the editor; receiveResult needs it to match the result to
     * its request.
     */
    private Intent request;

    private EditEventClockActivity editorFrom(EventClockActivity list, View clicked) {
        clicked.performClick();
        // The list starts the editor for a result, so the intent is taken from the for-result
        // record, and the editor is built from it.
        request = shadowOf(list).getNextStartedActivityForResult().intent;
        return Host.start(request);
    }

    private static EditEventClockActivity editor(EventClockList list, int id) {
        // Builds the editor intent by hand. The tests pass id -1 when they add a clock, and Gson
        // writes a null list as the JSON text null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEventClockActivity.class)
                .putExtra(EditEventClockActivity.IdName, id)
                .putExtra(EditEventClockActivity.jsonName, new Gson().toJson(list));
        return Host.start(intent);
    }

    @Test
    public void addAClockWithTheEditorAndSeeItInTheList() {
        Host.run();
        EventClockActivity list = Host.launch(EventClockActivity.class);
        View add = list.findViewById(R.id.ll_view);
        assertEquals(View.VISIBLE, add.getVisibility());
        EditEventClockActivity edit = editorFrom(list, add);
        assertEquals("Save", text(edit.findViewById(R.id.title_right)));

        TimePicker time = edit.findViewById(R.id.tp_time);
        time.setHour(7);
        time.setMinute(30);
        Dialog week = click(edit, R.id.lin_week);
        ((CheckBox) week.findViewById(R.id.cb_mon)).setChecked(true);
        ((CheckBox) week.findViewById(R.id.cb_wed)).setChecked(true);
        week.findViewById(R.id.bt_ok).performClick();
        // Choosing Monday and Wednesday in the week dialog shows "Mon Wed"; trim drops spacing
        // around the names.
        assertEquals("Mon Wed", text(edit.findViewById(R.id.tv_week)).trim());
        Dialog event = click(edit, R.id.lin_event);
        ((EditText) event.findViewById(R.id.et_event)).setText("Walk");
        event.findViewById(R.id.bt_ok).performClick();
        assertEquals("Walk", text(edit.findViewById(R.id.tv_event)));

        edit.findViewById(R.id.title_right).performClick();
        // While the save travels, a WaitDialog shows. run() delivers the watch's answer, which
        // closes the dialog and finishes the editor with result code 101.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.run();
        assertTrue(edit.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(101, shadowOf(edit).getResultCode());

        // Hands the editor's result back the way the system would; the list then shows the new
        // clock in row 0.
        shadowOf(list).receiveResult(request, 101, shadowOf(edit).getResultIntent());
        Host.run();
        assertEquals("07:30", text(row(list, 0, R.id.tv_time)));
        assertEquals("Mon Wed", text(row(list, 0, R.id.tv_week)));
        assertEquals("Walk", text(row(list, 0, R.id.tv_event)));
        assertTrue(((CompoundButton) row(list, 0, R.id.sw_on)).isChecked());
    }

    @Test
    public void theListShowsWhatTheWatchHoldsAndARowOpensItsClock() {
        onWatch(clock(6, 0, "Run"), clock(21, 15, "Pills"));
        // setTime(1) switches times to 12-hour, so 21:15 shows as 09:15 PM.
        new Ble2SPTool(context).setTime(1);
        EventClockActivity list = Host.launch(EventClockActivity.class);
        assertEquals("09:15 PM", text(row(list, 1, R.id.tv_time)));
        assertEquals("Pills", text(row(list, 1, R.id.tv_event)));
        // Opening the list also stores the two clocks it read from the watch.
        assertEquals(2, new Ble2SPTool(context).getEventClockList().getList().size());

        // The row's clickable view sits two levels above its time text. Clicking it starts the
        // editor with the row position as id, here 1.
        EditEventClockActivity edit = editorFrom(list, (View) row(list, 1, R.id.tv_time).getParent().getParent());
        assertEquals(1, request.getIntExtra(EditEventClockActivity.IdName, -1));
        TimePicker time = edit.findViewById(R.id.tp_time);
        // The editor starts from the clock in that slot, 21:15 with Pills.
        assertEquals(21, time.getHour());
        assertEquals(15, time.getMinute());
        assertEquals("Pills", text(edit.findViewById(R.id.tv_event)));
    }

    @Test
    public void theRepeatTextShowsEveryDayOrTheOneOffDateIn24Or12Hours() {
        Host.run();
        EditEventClockActivity edit = editor(null, -1);
        TimePicker time = edit.findViewById(R.id.tp_time);
        time.setHour(14);
        time.setMinute(5);
        Calendar day = Calendar.getInstance();
        // A one-off clock falls today only if its time is still ahead. At 15:00 the current time
        // is 900 minutes, which is not below 845, so the date moves to tomorrow.
        if (day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE) >= 14 * 60 + 5) day.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        assertEquals(date + " 14:05", text(edit.findViewById(R.id.tv_week)));

        // The text is redrawn when the minute changes, so the 12-hour setting shows up as 02:06
        // PM.
        new Ble2SPTool(context).setTime(1);
        time.setMinute(6);
        assertEquals(date + " 02:06 PM", text(edit.findViewById(R.id.tv_week)));

        Dialog week = click(edit, R.id.lin_week);
        for (int id : new int[]{R.id.cb_sun, R.id.cb_mon, R.id.cb_tues, R.id.cb_wed, R.id.cb_thur, R.id.cb_fri, R.id.cb_sat}) {
            ((CheckBox) week.findViewById(id)).setChecked(true);
        }
        week.findViewById(R.id.bt_ok).performClick();
        // With all seven days chosen, the text reads Every day instead of the day names.
        assertEquals("Every day", text(edit.findViewById(R.id.tv_week)));
    }

    @Test
    public void aRefusedSaveShowsTheFailureAndStays() {
        Host.run();
        // A blood pressure test is started on the watch first; with it running, the save is
        // expected to be refused.
        ServiceCommand.send(context, base(), BleCmd.setBpTest(true));
        EditEventClockActivity edit = editor(null, -1);
        edit.findViewById(R.id.title_right).performClick();
        Host.run();
        // A refused save keeps the editor open and shows the failure toast, yet the wait dialog
        // still closes.
        assertFalse(edit.isFinishing());
        assertEquals("The watch did not save it", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowSwitchSavesTheClockOnTheWatch() {
        onWatch(clock(6, 0, "Run"));
        EventClockActivity list = Host.launch(EventClockActivity.class);
        ((CompoundButton) row(list, 0, R.id.sw_on)).setChecked(false);
        Host.run();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // A new list screen reads the clock back with its switch off.
        EventClockActivity again = Host.launch(EventClockActivity.class);
        assertFalse(((CompoundButton) row(again, 0, R.id.sw_on)).isChecked());
    }

    @Test
    public void swipeDeleteRemovesTheRowOnTheWatchAndShowsTheAddRow() {
        onWatch(clock(6, 0, "A"), clock(7, 0, "B"), clock(8, 0, "C"), clock(9, 0, "D"), clock(10, 0, "E"));
        Host.launch(EventClockActivity.class).finish();
        // the add row follows the list stored when the watch's list was last read
        EventClockActivity list = Host.launch(EventClockActivity.class);
        View add = list.findViewById(R.id.ll_view);
        // With five clocks the add row is hidden.
        assertEquals(View.GONE, add.getVisibility());

        SwipeRecyclerView srv = list.findViewById(R.id.srv);
        // The first item of the swipe menu is delete, and it asks for confirmation in a dialog
        // before anything is sent.
        ViewGroup menu = srv.findViewHolderForAdapterPosition(1).itemView.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        Host.run();
        assertEquals(View.VISIBLE, add.getVisibility());
        // Deleting row 1 (B) leaves four clocks: C moves up to row 1, the add row shows again, and
        // the stored list shrinks to four.
        assertEquals(4, srv.getOriginAdapter().getItemCount());
        assertEquals("C", text(row(list, 1, R.id.tv_event)));
        assertEquals(4, new Ble2SPTool(context).getEventClockList().getList().size());
    }

    @Test
    public void withoutEventRemindersTheWholeListIsWrittenAndEachPacketAcknowledged() {
        // This watch has no event reminders, so the list comes from the stored clocks and saving
        // writes the whole list.
        WatchStandIn.get().setEventReminders(false);
        EventClockList stored = new EventClockList();
        stored.getList().add(clock(6, 0, "Run"));
        stored.getList().add(clock(7, 0, "Tea"));
        new Ble2SPTool(context).setEventClockList(stored);
        Host.run();
        EventClockActivity list = Host.launch(EventClockActivity.class);
        assertEquals("Tea", text(row(list, 1, R.id.tv_event)));
        // The right title saves the whole list; Saved shows only after the watch has acknowledged
        // the packets.
        list.findViewById(R.id.title_right).performClick();
        Host.run();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Reading all alarms back from the watch leaves the row unchanged, so what was written
        // matches what was shown.
        ServiceCommand.send(context, base(), BleCmd.getNewAlarmAll());
        Host.run();
        assertEquals("Tea", text(row(list, 1, R.id.tv_event)));

        // a new clock whose text does not fit: the last packet is refused after the others
        EditEventClockActivity edit = editor(stored, -1);
        Dialog event = click(edit, R.id.lin_event);
        ((EditText) event.findViewById(R.id.et_event)).setText("Take the evening pills");
        event.findViewById(R.id.bt_ok).performClick();
        edit.findViewById(R.id.title_right).performClick();
        Host.run();
        // The refusal keeps the editor open with the failure toast.
        assertFalse(edit.isFinishing());
        assertEquals("The watch did not save it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weekMaskOneOffDateAndCommandBytes() {
        EventClockList.EventClock clock = clock(7, 30, "Walk");
        // Arguments run Sunday to Saturday, one bit each from bit 0. Monday (2) plus Wednesday (8)
        // give 10, and all seven days give 127.
        clock.setWeek(false, true, false, true, false, false, false);
        assertEquals(10, clock.getWeek());
        assertTrue(clock.isMon() && clock.isWed() && !clock.isSun());
        clock.setWeek(true, true, true, true, true, true, true);
        assertEquals(127, clock.getWeek());

        Calendar now = Calendar.getInstance();
        // A clock at the current hour and minute is not ahead of now, so its one-off date is
        // tomorrow.
        EventClockList.EventClock past = new EventClockList.EventClock(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()), past.getClockDate().substring(0, 10));

        clock.setClockDate("2026-12-18");
        // The clock, now with mask 127 and the date set above, becomes two packets for slot 2. The
        // expected arrays fix every byte, so any change to the layout fails here.
        ArrayList<byte[]> slot = BleCmd.setNewEventAlarm(2, clock);
        assertEquals("[32, 1, 2, 7, 30, 1, 127, 26, 12, 18]", java.util.Arrays.toString(slot.get(0)));
        assertEquals("[32, 2, 2, 0, 4, 87, 97, 108, 107]", java.util.Arrays.toString(slot.get(1)));
        EventClockList list = new EventClockList();
        list.getList().add(clock);
        list.getList().add(clock(8, 0, ""));
        ArrayList<byte[]> all = BleCmd.setEventClockList(list);
        // A two-clock list becomes five packets, of which only the first and the last are checked.
        assertEquals(5, all.size());
        assertEquals("[33, 0, 2]", java.util.Arrays.toString(all.get(0)));
        assertEquals("[33, 2, 1, 0, 0]", java.util.Arrays.toString(all.get(4)));
    }
}
