/*
 * Carries the live BleStatus and BleBase objects; BleService builds one and the same instance is
 * posted again after each change, so subscribers read current values through it.
 */
package com.lorretra.manridyblelib.EventBean;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;

/**
 * 设备状态变化事件
 */
public class ChangesDeviceEvent extends EventBean {
    private final BleStatus bleStatus;
    private final BleBase bleBase;

    public ChangesDeviceEvent(BleStatus bleStatus, BleBase bleBase) {
        this.bleStatus = bleStatus;
        this.bleBase = bleBase;
    }

    public BleStatus getBleStatus() {
        return bleStatus;
    }

    public BleBase getBleBase() {
        return bleBase;
    }
}
