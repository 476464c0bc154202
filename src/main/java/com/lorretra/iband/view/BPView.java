/*
 * Holds readings in one list that addAllHeart replaces and addHeart appends to. After each change
 * it redraws and tells the listener the times of the first and last reading; addAllHeart also
 * reports the new list and clears the selection. Each bar sits in the column of its index, and a
 * touch maps x back to that column.
 */
package com.lorretra.iband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorretra.iband.R;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压图表: one bar from low to high pressure per reading, oldest on the left, on a 0-220 scale.
 * Touching the chart selects the nearest reading.
 */
public class BPView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<BpModel> list = new ArrayList<>();
    private HrViewListener listener;
    /**
     * Passed to TimeUtil when the start and end times are formatted.
     */
    private int timeUnit = 0;
    /**
     * -1 means no bar is selected; onDraw colours the selected bar differently.
     */
    private int selected = -1;

    public interface HrViewListener {
        /** a reading was touched */
        void selectH(BpModel bpModel);

        /** the chart was given new readings */
        void upHr(ArrayList<BpModel> bpModels);

        /** the times of the first and the last reading */
        void time(String start, String end);
    }

    public BPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(HrViewListener listener) {
        this.listener = listener;
    }

    /** 0 for 24-hour times, 1 for 12-hour */
    public void setTimeUnitInt(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    /** adds a live reading; one already shown is not added again */
    public void addHeart(BpModel bpModel) {
        // contains uses BpModel's equals, so duplicates are judged by that rule.
        if (list.contains(bpModel)) return;
        list.add(bpModel);
        upTime();
        invalidate();
    }

    public void addAllHeart(List<BpModel> bpModels) {
        list.clear();
        list.addAll(bpModels);
        selected = -1;
        if (listener != null) listener.upHr(list);
        upTime();
        invalidate();
    }

    private void upTime() {
        if (listener == null) return;
        if (list.isEmpty()) {
            listener.time("--", "--");
        } else {
            listener.time(time(list.get(0)), time(list.get(list.size() - 1)));
        }
    }

    private String time(BpModel bpModel) {
        // Takes characters 11 to 15 of the date, so a date shorter than 16 characters throws.
        return TimeUtil.getTimeHHMMSS12or24(getContext(), bpModel.getBpDate().substring(11, 16), timeUnit);
    }

    private float x(int index) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Columns split the width inside the padding evenly. For example, width 600, no padding
        // and three readings give centres at 100, 300 and 500.
        return getPaddingLeft() + (index + 0.5f) * width / list.size();
    }

    private float y(int value) {
        // Values are capped at 220: 110 lands at half height, 220 and above at the top, and 0 at
        // the bottom.
        return getHeight() - Math.min(value, 220) / 220f * getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list.isEmpty() || getWidth() == 0) return false;
        // Keeps a scrolling parent from taking over the gesture while the finger moves along the
        // chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) list.size();
        int index = (int) ((event.getX() - getPaddingLeft()) / step);
        // Clamped to a valid index, so touches in the padding select the first or last reading.
        // With the example above, x = 250 selects index 1.
        selected = Math.max(0, Math.min(list.size() - 1, index));
        if (listener != null) listener.selectH(list.get(selected));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(getWidth() / 60f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < list.size(); i++) {
            BpModel bp = list.get(i);
            paint.setColor(ContextCompat.getColor(getContext(), i == selected ? R.color.ring_hp : R.color.ring_lp));
            canvas.drawLine(x(i), y(bp.getBpLp()), x(i), y(bp.getBpHp()), paint);
        }
    }
}
