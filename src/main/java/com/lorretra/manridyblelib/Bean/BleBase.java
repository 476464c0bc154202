/*
 * Holds what the watch reports about itself once connected: address, name, device id and whether
 * event reminders are supported; BleParse fills it and BleService reads it.
 */
package com.lorretra.manridyblelib.Bean;

/**
 * 设备信息，连接后由手表上报
 */
public class BleBase {
    /**
     * These start as empty strings rather than null, so BleService can call
     * getAddress().equals(...) before the watch has answered.
     */
    private String address = "";
    private String name = "";
    private String device_id = "";
    private boolean event_reminders;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /** 是否支持事件提醒（按位置设置闹钟） */
    public boolean isEvent_reminders() {
        return event_reminders;
    }

    public void setEvent_reminders(boolean event_reminders) {
        this.event_reminders = event_reminders;
    }
}
