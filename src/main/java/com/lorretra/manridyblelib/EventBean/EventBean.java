package com.lorretra.manridyblelib.EventBean;

/**
 * 蓝牙库事件的基类
 */
public class EventBean {
}
