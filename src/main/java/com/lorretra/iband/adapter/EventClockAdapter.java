/*
 * Binds an EventClockList's clocks to rows. setList normalises the data, and onBindViewHolder
 * formats each clock's time and days. A row's switch writes the new on/off state into the clock,
 * then tells the Listener the row's current position. The list is held by reference, so changes
 * made through getList or the switch land in the caller's object.
 */
package com.lorretra.iband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.iband.R;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.BleTool.TimeUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 事件闹钟列表: time, repeat days or one-off date, event text and an on/off switch per row.
 */
public class EventClockAdapter extends RecyclerView.Adapter<EventClockAdapter.Holder> {
    /**
     * Sunday first: index i here is the same index passed to isDay.
     */
    private static final int[] WEEK = {R.string.week_sun_easy, R.string.week_mon_easy, R.string.week_tues_easy,
            R.string.week_wed_easy, R.string.week_thur_easy, R.string.week_fri_easy, R.string.week_sat_easy};
    private final Context context;
    private final Ble2SPTool spTool;
    private EventClockList list = new EventClockList();
    private Listener listener;

    /** A row's switch changed its clock. */
    public interface Listener {
        void change(int position, EventClockList.EventClock eventClock);
    }

    public EventClockAdapter(Context context) {
        this.context = context;
        this.spTool = new Ble2SPTool(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setList(EventClockList list) {
        // A null list or a null inner list becomes empty, so getItemCount and binding never meet
        // null.
        this.list = list == null ? new EventClockList() : list;
        if (this.list.getList() == null) this.list.setList(new ArrayList<>());
        notifyDataSetChanged();
    }

    public EventClockList getList() {
        return list;
    }

    public void removeItem(int position) {
        list.getList().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_event_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EventClockList.EventClock clock = list.getList().get(position);
        // Locale.US keeps ASCII digits: hour 7 and minute 5 give "07:05", which TimeUtil then
        // renders according to spTool.getTime().
        String time = String.format(Locale.US, "%02d:%02d", clock.getClockHour(), clock.getClockMin());
        holder.tv_time.setText(TimeUtil.getTimeHHMMSS12or24(context, time, spTool.getTime()));
        StringBuilder week = new StringBuilder();
        // A week of 127 shows the every-day text. A week of 0 shows the first ten characters of
        // the clock date, which must have at least ten. Any other value lists the days whose isDay
        // is true.
        if (clock.getWeek() == 127) {
            week.append(context.getString(R.string.clock_text_everyday));
        } else if (clock.getWeek() == 0) {
            week.append(clock.getClockDate(), 0, 10);
        } else {
            for (int i = 0; i < WEEK.length; i++) {
                if (clock.isDay(i)) week.append(' ').append(context.getString(WEEK[i]));
            }
        }
        holder.tv_week.setText(week.toString().trim());
        holder.tv_event.setText(clock.getEvent());
        // The listener is cleared first so that setChecked on a recycled holder does not fire the
        // previous clock's listener.
        holder.sw_on.setOnCheckedChangeListener(null);
        holder.sw_on.setChecked(clock.isClockOnOFF());
        holder.sw_on.setOnCheckedChangeListener((button, isChecked) -> {
            clock.setClockOnOFF(isChecked);
            // getAdapterPosition gives the row's position at click time, not the one captured at
            // bind time.
            if (listener != null) listener.change(holder.getAdapterPosition(), clock);
        });
    }

    @Override
    public int getItemCount() {
        return list.getList().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_time, tv_week, tv_event;
        final CompoundButton sw_on;

        Holder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_week = view.findViewById(R.id.tv_week);
            tv_event = view.findViewById(R.id.tv_event);
            sw_on = view.findViewById(R.id.sw_on);
        }
    }
}
