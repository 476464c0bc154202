package com.lorretra.iband.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorretra.iband.Host;
import com.lorretra.iband.R;
import com.lorretra.iband.activity.history.BpHistoryActivity;
import com.lorretra.iband.activity.history.HrEcgHistoryActivity;
import com.lorretra.iband.view.BPView;
import com.lorretra.iband.view.CircularView;
import com.lorretra.iband.view.ecg.EcgView;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgHeartModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.stub.WatchStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    /**
     * Set by open(); it is null until then, and the view helpers would throw.
     */
    private MainActivity main;

    private MainActivity open() {
        Host.run();
        main = Host.launch(MainActivity.class);
        return main;
    }

    private <T extends View> T view(int page, int id) {
        // The page number is the fragment's position in the fragment manager, which these tests
        // treat as 0 for blood pressure and 1 for ECG.
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(id);
    }

    private String text(int page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private String item(int page, int id) {
        // A data item is a layout whose value sits in a child tv_data, so the id names the item,
        // not the text view.
        return ((TextView) view(page, id).findViewById(R.id.tv_data)).getText().toString();
    }

    private static void saveBp(String date, int hp, int lp) {
        new BpModel(date, hp, lp).saveToDate();
    }

    private static int count(String table) {
        // The table name is pasted into the SQL, so only fixed names from these tests go here;
        // try-with-resources closes the cursor.
        try (Cursor cursor = IbandDB.getInstance().getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void theBpPageShowsTheLatestDayNewestInGaugeAndItems() {
        // Two readings on the latest day and one the day before. Only the 17th counts, and its
        // newest reading, 14:05:09, leads even though it was saved before the 08:00 one.
        saveBp("2026-12-16 09:00:00", 130, 85);
        saveBp("2026-12-17 14:05:09", 125, 82);
        saveBp("2026-12-17 08:00:00", 118, 76);
        open();
        CircularView gauge = view(0, R.id.cv_bo);
        assertEquals("125/82", gauge.getText());
        // The gauge scales both pressures against 220: the lower 82 gives about 37.27 and the
        // upper 125 about 56.82.
        assertEquals(82 / 220f * 100, gauge.getProgress(), 0.01);
        assertEquals(125 / 220f * 100, gauge.getProgress2(), 0.01);
        assertEquals("Last reading", gauge.getTitle());
        assertEquals("14:05:09", item(0, R.id.di_data1));
        assertEquals("125", item(0, R.id.di_data2));
        assertEquals("82", item(0, R.id.di_data3));
        // The chart axis runs from the day's earliest to its latest reading, shown to the minute.
        assertEquals("08:00", text(0, R.id.tv_start));
        assertEquals("14:05", text(0, R.id.tv_end));
        assertEquals(View.GONE, view(0, R.id.tv_empty).getVisibility());

        BPView chart = view(0, R.id.bo_view);
        long t = SystemClock.uptimeMillis();
        // A touch at x=1, at the left edge, selects the earliest point, whose values then replace
        // the newest ones in the items.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, chart.getHeight() / 2f, 0));
        assertEquals("08:00:00", item(0, R.id.di_data1));
        assertEquals("118", item(0, R.id.di_data2));
        assertEquals("76", item(0, R.id.di_data3));
    }

    @Test
    public void withNothingStoredTheEmptyTextAndDashesShow() {
        open();
        // An empty database shows the empty text, and the items and the gauge fall back to "--".
        assertEquals(View.VISIBLE, view(0, R.id.tv_empty).getVisibility());
        assertEquals("--", item(0, R.id.di_data2));
        assertEquals("--", ((CircularView) view(0, R.id.cv_bo)).getText());
    }

    @Test
    public void aBpTestShowsTheLiveReadingStoresItAndFallsBackOnDisconnect() {
        saveBp("2026-12-17 08:00:00", 118, 76);
        WatchStandIn.get().setWearer(131, 86, 70);
        open();
        CircularView gauge = view(0, R.id.cv_bo);
        view(0, R.id.bp_bt_send).performClick();
        Host.run();
        // run() delivers the start, so the button reads Stop and the gauge title Testing before
        // any result arrives.
        assertEquals("Stop", text(0, R.id.bp_bt_send));
        assertEquals("Testing", gauge.getTitle());
        // Three seconds let the watch finish. The gauge shows the live reading, the button turns
        // back, and the reading becomes the first stored entry.
        Host.advance(3000);
        assertEquals("131/86", gauge.getText());
        assertEquals("Test", text(0, R.id.bp_bt_send));
        assertEquals(131, IbandDB.getInstance().getBpList().get(0).getBpHp());

        WatchStandIn.get().disconnect();
        Host.run();
        // After the disconnect, the gauge shows the reading stored before the test instead of the
        // live one.
        assertEquals("118/76", gauge.getText());
    }

    @Test
    public void stoppingABpTestStoresNothing() {
        open();
        view(0, R.id.bp_bt_send).performClick();
        Host.run();
        // The second click stops the test before it ends; even after five more seconds no reading
        // is stored.
        view(0, R.id.bp_bt_send).performClick();
        Host.advance(5000);
        assertEquals("Test", text(0, R.id.bp_bt_send));
        assertTrue(IbandDB.getInstance().getBpList().isEmpty());
    }

    @Test
    public void theTestButtonHidesForAWatchWithoutBloodPressure() {
        // The test expects a watch with this device id to get no BP test button.
        WatchStandIn.get().setDeviceId("E1");
        open();
        assertEquals(View.GONE, view(0, R.id.bp_bt_send).getVisibility());
        // a pager may hint a page before it has its views
        new BpFragment().setUserVisibleHint(false);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Paging away and back makes the pager send its visibility hints again, and these must not
        // bring the button back.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(View.GONE, view(0, R.id.bp_bt_send).getVisibility());
    }

    @Test
    public void anEcgTestDrawsTheWaveShowsTheHeartAndStoresIt() {
        WatchStandIn.get().setWearer(120, 80, 64);
        open();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Host.run();
        // The ECG button is clicked only after the pager has moved to page 1 and run() has settled
        // it.
        view(1, R.id.bt_send).performClick();
        Host.advance(1000);
        assertEquals("Stop", text(1, R.id.bt_send));
        EcgView ecg = view(1, R.id.ecgView);
        // After one second, 32 wave samples are drawn and the heart value shows 63.
        assertEquals(32, ecg.getWaveSize());
        assertEquals("63", ((CircularView) view(1, R.id.cv_hr)).getText());
        // Ten more seconds run the test to its end. The wave then holds eight times the first
        // second's samples, there is one stored heart entry with average 63, minimum 63 and
        // maximum 65, and there is one EcgGroupModel row. The page items show the same three
        // values.
        Host.advance(10000);
        assertEquals("Test", text(1, R.id.bt_send));
        assertEquals(32 * 8, ecg.getWaveSize());
        EcgHeartModel stored = IbandDB.getInstance().getLastsEcgHeart();
        assertEquals(63, stored.getHeartRateAvg());
        assertEquals(63, stored.getHeartRateMin());
        assertEquals(65, stored.getHeartRateMax());
        assertEquals(1, count("EcgGroupModel"));
        assertEquals("63", item(1, R.id.di_data1));
        assertEquals("63", item(1, R.id.di_data2));
        assertEquals("65", item(1, R.id.di_data3));
        Host.advance(1000);
        // Once the test has ended, more time adds no samples.
        assertEquals(32 * 8, ecg.getWaveSize());
    }

    @Test
    public void pullToRefreshSyncsTheWatchsOwnReadingsOnce() throws Exception {
        WatchStandIn.get().setWearer(112, 71, 66);
        // takeReading gives the watch a reading of its own before the app opens, and only the sync
        // brings it in.
        WatchStandIn.get().takeReading();
        open();
        SwipeRefreshLayout bpRefresh = view(0, R.id.refreshLayout);
        SwipeRefreshLayout ecgRefresh = view(1, R.id.refreshLayout);
        // The listener is read from SwipeRefreshLayout's private mListener, since the layout has
        // no public call that fires it the way a pull does.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        bpRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(bpRefresh)).onRefresh();
        // A pull on the BP page also sets the ECG page refreshing; after run() both stop and show
        // the synced values.
        assertTrue(ecgRefresh.isRefreshing());
        Host.run();
        assertFalse(bpRefresh.isRefreshing());
        assertFalse(ecgRefresh.isRefreshing());
        assertEquals("112/71", ((CircularView) view(0, R.id.cv_bo)).getText());
        assertEquals("66", item(1, R.id.di_data1));

        ((SwipeRefreshLayout.OnRefreshListener) pull.get(ecgRefresh)).onRefresh();
        Host.run();
        // A second pull, from the ECG page, stores no duplicates: each table still holds one row.
        assertEquals(1, IbandDB.getInstance().getBpList().size());
        assertEquals(1, IbandDB.getInstance().getEcgHeartList().size());
    }

    @Test
    public void autoRefreshShowsTheRefreshWithoutASync() {
        open();
        ((EcgFragment) main.getSupportFragmentManager().getFragments().get(1)).autoRefresh();
        // open() already drained the service queue, so a null next service shows that autoRefresh
        // only shows the spinner and asks for no sync.
        assertTrue(((SwipeRefreshLayout) view(1, R.id.refreshLayout)).isRefreshing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theHistoryScreensListTheStoredReadingsNewestFirst() {
        saveBp("2026-12-16 09:00:00", 130, 85);
        saveBp("2026-12-17 08:00:00", 118, 76);
        new EcgHeartModel("2026-12-17 10:00:00", 70, 68, 60, 75).saveToDate();
        open();
        view(0, R.id.rel_history).performClick();
        Activity bp = Host.next();
        assertTrue(bp instanceof BpHistoryActivity);
        ListView rows = bp.findViewById(R.id.lv_history);
        // History rows are newest first: BP rows show date, pressures and unit, and ECG rows show
        // date, a heart rate and a range in parentheses.
        assertEquals("2026-12-17 08:00:00: 118/76 mmHg", rows.getAdapter().getItem(0));
        assertEquals("2026-12-16 09:00:00: 130/85 mmHg", rows.getAdapter().getItem(1));
        view(1, R.id.rel_history).performClick();
        Activity ecg = Host.next();
        assertTrue(ecg instanceof HrEcgHistoryActivity);
        assertEquals("2026-12-17 10:00:00: 68 bpm (60-75)", ((ListView) ecg.findViewById(R.id.lv_history)).getAdapter().getItem(0));
    }

    @Test
    public void timesShowIn24Or12Hours() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The last argument picks the format: 0 keeps the 24-hour text, and 1 turns it into
        // 12-hour text with AM or PM.
        assertEquals("14:05:09", TimeUtil.getTimeHHMMSS12or24(context, "14:05:09", 0));
        assertEquals("02:05:09 PM", TimeUtil.getTimeHHMMSS12or24(context, "14:05:09", 1));
        // Hour 0 becomes 12 AM and noon stays 12 PM. Text without a time, such as "--", passes
        // through unchanged.
        assertEquals("12:30:00 AM", TimeUtil.getTimeHHMMSS12or24(context, "00:30:00", 1));
        assertEquals("12:00 PM", TimeUtil.getTimeHHMMSS12or24(context, "12:00", 1));
        assertEquals("--", TimeUtil.getTimeHHMMSS12or24(context, "--", 1));
    }
}
