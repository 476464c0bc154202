/*
 * Edits a clock's repeat days with seven check boxes. show loads them from the clock's isDay
 * values, OK closes and reports all seven states to the listener, and cancel closes without
 * calling it. The clock itself is not changed here.
 */
package com.lorretra.iband.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import com.lorretra.iband.R;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;

/**
 * 闹钟重复日选择
 */
public class ClockWeekDialog extends Dialog {
    /**
     * Sunday through Saturday: index i is both the isDay index and the position in Listener.week's
     * arguments.
     */
    private static final int[] DAYS = {R.id.cb_sun, R.id.cb_mon, R.id.cb_tues, R.id.cb_wed, R.id.cb_thur, R.id.cb_fri, R.id.cb_sat};
    private final CheckBox[] days = new CheckBox[DAYS.length];
    private Listener listener;

    public interface Listener {
        void week(boolean sun, boolean mon, boolean tues, boolean wed, boolean thur, boolean fri, boolean sat);
    }

    public ClockWeekDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_clock_week);
        for (int i = 0; i < DAYS.length; i++) {
            days[i] = findViewById(DAYS[i]);
        }
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Always reports all seven days, checked or not; with none checked, every argument
                // is false.
                listener.week(days[0].isChecked(), days[1].isChecked(), days[2].isChecked(), days[3].isChecked(),
                        days[4].isChecked(), days[5].isChecked(), days[6].isChecked());
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(EventClockList.EventClock clock) {
        for (int i = 0; i < DAYS.length; i++) {
            days[i].setChecked(clock.isDay(i));
        }
        show();
    }
}
