package com.lorretra.manridyblelib;

import com.lorretra.manridyblelib.msql.DataBean.DeviceList;

/**
 * 全局数据
 */
public class GlobalConst {
    /** 设备列表, loaded by the BLE service */
    public static DeviceList device_list_dataclass;
    /** 已连接手表的设备id */
    public static String device_id = "";
}
