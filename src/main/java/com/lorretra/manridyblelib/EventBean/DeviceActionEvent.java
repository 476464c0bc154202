/*
 * The result of one command; BleParse posts it for alarm acknowledgements with a null result, and
 * EventTool removes it from the sticky store after posting.
 */
package com.lorretra.manridyblelib.EventBean;

/**
 * 命令结果事件, state is a BleParseType code
 */
public class DeviceActionEvent extends EventBean {
    private final int state;
    private final Object result;
    private final ChangesDeviceEvent deviceEvent;

    public DeviceActionEvent(int state, Object result, ChangesDeviceEvent deviceEvent) {
        this.state = state;
        this.result = result;
        this.deviceEvent = deviceEvent;
    }

    public int getState() {
        return state;
    }

    public Object getResult() {
        return result;
    }

    public ChangesDeviceEvent getDeviceEvent() {
        return deviceEvent;
    }
}
