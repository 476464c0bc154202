/*
 * Sets up process-wide state at start: the static myApplication reference, the database, a count
 * of activities created but not yet destroyed, and the BLE service. It subscribes to the sticky
 * ChangesDeviceEvent, so getDeviceEvent returns the last one received. Screens that open after the
 * event was posted read it from there.
 */
package com.lorretra.iband.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.main.BleService;
import com.lorretra.manridyblelib.msql.IbandDB;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用: opens the database, counts the open screens and starts the BLE service, whose latest
 * device event it keeps.
 */
public class MyApplication extends Application {
    public static MyApplication myApplication;
    private int actSize = 0;
    private ChangesDeviceEvent deviceEvent;
    private boolean save = false;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // Runs before any activity is created, so IbandDB.getInstance is ready for the screens.
        IbandDB.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // actSize rises on each creation and falls on each destruction, so it counts the
                // activities currently alive.
                actSize++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                actSize--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        EventTool.register(this);
        // The subscription is in place before the service is started.
        startService(new Intent(this, BleService.class));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChangesDeviceEvent event) {
        deviceEvent = event;
    }

    /** 打开的界面数 */
    public int ActSize() {
        return actSize;
    }

    /** 最新的设备状态 */
    public ChangesDeviceEvent getDeviceEvent() {
        // Null until the first event arrives; MainActivity checks for that.
        return deviceEvent;
    }

    /** 设置已保存，设备设置有改动 */
    public void setSave(boolean save) {
        this.save = save;
    }
}
