/*
 * Shared, mutable connection and test state that BleParse and BleService update in place and that
 * screens read through the posted ChangesDeviceEvent.
 */
package com.lorretra.manridyblelib.Bean;

import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgHeartModel;

/**
 * 蓝牙连接状态: state 4 connected, -1 disconnected, 0 not yet connected. While a BP or ECG test
 * runs, bp and ecgHeartModel hold its latest reading.
 */
public class BleStatus {
    private int state = 0;
    /**
     * Set to true together with state 4 when the device info reply arrives, and cleared on
     * disconnect.
     */
    private boolean authenticated;
    /**
     * BP tells whether a blood pressure test runs; bp is its latest reading, cleared whenever a
     * start or stop is acknowledged.
     */
    private boolean BP;
    private BpModel bp;
    private boolean ecg;
    private EcgHeartModel ecgHeartModel;
    /**
     * Set by the sync start acknowledgement and cleared by the sync end reply or a disconnect.
     */
    private boolean sync;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isBP() {
        return BP;
    }

    public void setBP(boolean BP) {
        this.BP = BP;
    }

    public BpModel getBp() {
        return bp;
    }

    public void setBp(BpModel bp) {
        this.bp = bp;
    }

    public boolean isEcg() {
        return ecg;
    }

    public void setEcg(boolean ecg) {
        this.ecg = ecg;
    }

    public EcgHeartModel getEcgHeartModel() {
        return ecgHeartModel;
    }

    public void setEcgHeartModel(EcgHeartModel ecgHeartModel) {
        this.ecgHeartModel = ecgHeartModel;
    }

    /** 正在同步手表数据 */
    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
