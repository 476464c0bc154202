/*
 * Keeps a rolling window of at most MAX samples: each WavesBean's values are appended, the oldest
 * are dropped, and the window is drawn as one path. The subscription is not sticky, so only waves
 * posted while registered arrive. register and unregister guard against doing either twice.
 */
package com.lorretra.iband.view.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorretra.iband.R;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 心电图: draws the last samples the watch sent, newest on the right. While registered it takes
 * the waveform as the watch sends it.
 */
public class EcgView extends View {
    /**
     * Window length in samples, and also the horizontal resolution: each sample takes one step of
     * width/MAX.
     */
    private static final int MAX = 256;
    private final LinkedList<Integer> waves = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean registered = false;

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register() {
        if (!registered) {
            EventTool.register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            EventTool.unregister(this);
            registered = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WavesBean wavesBean) {
        onEvent(wavesBean.getData());
    }

    public void onEvent(ArrayList<WavesBean.WaveData> heartData) {
        // Appends the whole batch, then trims from the front, so only the newest MAX samples
        // remain even when one batch alone exceeds MAX.
        for (WavesBean.WaveData data : heartData) {
            waves.add(data.getValue());
        }
        while (waves.size() > MAX) waves.removeFirst();
        invalidate();
    }

    /** the number of samples shown */
    public int getWaveSize() {
        return waves.size();
    }

    public void cleanView() {
        waves.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getHeight() / 100f);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.ring_hp));
        path.reset();
        float step = getWidth() / (float) MAX;
        // The path is right-aligned. At width 512 each step is 2 px, so 100 samples start at x =
        // 312 and a full window starts at 0.
        float x = getWidth() - waves.size() * step;
        for (int value : waves) {
            // Zero sits on the centre line, and ±1500 reach the top and bottom edges; larger
            // values fall outside the view.
            float y = getHeight() / 2f - value / 1500f * getHeight() / 2f;
            if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
            x += step;
        }
        canvas.drawPath(path, paint);
    }
}
