package com.lorretra.manridyblelib.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装
 */
public class EventTool {

    /**
     * Posts sticky, so a screen that registers later still gets the latest device state. A
     * command's result is meant once: it is taken back out of the sticky store after delivery, or
     * a screen opened later would take an old acknowledgement for its own.
     */
    public static void post(Object event) {
        EventBus.getDefault().postSticky(event);
        if (event instanceof DeviceActionEvent) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
