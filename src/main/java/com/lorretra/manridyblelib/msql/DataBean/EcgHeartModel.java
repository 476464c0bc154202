/*
 * One ECG heart rate result, stored as a row of the EcgHeartModel table with one column per field,
 * sorted by date when read back.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 心电图心率数据
 */
public class EcgHeartModel extends BaseDataSupport {
    /** yyyy-MM-dd HH:mm:ss */
    private String date;
    private int heartRate;
    private int heartRateAvg;
    private int heartRateMin;
    private int heartRateMax;

    /**
     * IbandDB creates rows through this no-argument constructor when reading them back.
     */
    public EcgHeartModel() {
    }

    /**
     * BleParse passes the four values from reply bytes 2 to 5 in this order.
     */
    public EcgHeartModel(String date, int heartRate, int heartRateAvg, int heartRateMin, int heartRateMax) {
        this.date = date;
        this.heartRate = heartRate;
        this.heartRateAvg = heartRateAvg;
        this.heartRateMin = heartRateMin;
        this.heartRateMax = heartRateMax;
    }

    public String getDate() {
        return date;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }
}
