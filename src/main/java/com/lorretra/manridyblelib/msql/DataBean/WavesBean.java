/*
 * The ECG samples of one watch packet, posted as an event by BleParse.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import java.util.ArrayList;

/**
 * 心电波形数据, posted as one event per packet the watch sends
 */
public class WavesBean {
    private final ArrayList<WaveData> data;

    public WavesBean(ArrayList<WaveData> data) {
        this.data = data;
    }

    public ArrayList<WaveData> getData() {
        return data;
    }

    public static class WaveData {
        /**
         * A signed 16-bit sample widened to int, so it can be negative.
         */
        private final int value;

        public WaveData(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
