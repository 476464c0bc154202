/*
 * Holds the device list JSON as Gson maps it by field name; BleService loads it into GlobalConst
 * at start.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import java.util.List;

/**
 * 设备列表 (res/raw/device_list.json)
 */
public class DeviceList {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Both fields are filled only by Gson, so their names must match the JSON keys.
         */
        private String device_id;
        private String is_blood_pressure_oxygen;

        public String getDevice_id() {
            return device_id;
        }

        public String getIs_blood_pressure_oxygen() {
            return is_blood_pressure_oxygen;
        }
    }
}
