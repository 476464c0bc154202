/*
 * Runs as a foreground service that owns one BleStatus, BleBase, ChangesDeviceEvent and BleParse,
 * all sharing the same state objects. On create it loads the device list, posts the initial state
 * and connects to the watch. Connecting triggers a device info request, whose reply sets state 4.
 * From then on, commands arriving through startService intents are written to the watch, each
 * reply is parsed, and the notification text follows the connection state.
 */
package com.lorretra.manridyblelib.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleParse;
import com.lorretra.manridyblelib.EventBean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.R;
import com.lorretra.manridyblelib.msql.DataBean.DeviceList;
import com.lorretra.manridyblelib.notification.ForegroundNotificationUtils;
import com.lorretra.stub.WatchStandIn;

import java.io.InputStreamReader;

/**
 * 蓝牙服务: keeps the link to the watch, writes the commands it is sent and turns the watch's
 * replies into events through BleParse. The watch here is the stand-in in stubs/.
 */
public class BleService extends Service implements WatchStandIn.Listener {
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_ADDRESS = "address";
    private final BleStatus status = new BleStatus();
    private final BleBase base = new BleBase();
    private final ChangesDeviceEvent event = new ChangesDeviceEvent(status, base);
    /**
     * BleParse gets the same event, so the status and base it changes are the ones posted and
     * checked here.
     */
    private final BleParse parse = new BleParse(event);
    private WatchStandIn watch;

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundNotificationUtils.getInstance(this).startForegroundNotification(this);
        // The device list is read from the raw JSON resource into the global each time the service
        // is created.
        GlobalConst.device_list_dataclass = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.device_list)), DeviceList.class);
        // Posting before connecting gives screens state 0, not yet connected.
        EventTool.post(event);
        watch = WatchStandIn.get();
        // The service is the listener, so the watch's callbacks arrive in onConnected,
        // onDisconnected and onReply.
        watch.connect(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        byte[] data = intent == null ? null : intent.getByteArrayExtra(EXTRA_DATA);
        // Commands are written only while connected and only when the intent's address matches the
        // watch's; anything else is dropped without notice, including commands sent before the
        // device info reply has set the address.
        if (data != null && status.getState() == 4 && base.getAddress().equals(intent.getStringExtra(EXTRA_ADDRESS))) {
            watch.write(data);
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above handles.
        return START_STICKY;
    }

    @Override
    public void onConnected() {
        watch.write(BleCmd.getDeviceInfo());
    }

    @Override
    public void onDisconnected() {
        // Running tests and syncs are cleared too, so screens do not show them as still running
        // after the link drops.
        status.setState(-1);
        status.setAuthenticated(false);
        status.setBP(false);
        status.setEcg(false);
        status.setSync(false);
        EventTool.post(event);
        notifyState();
    }

    @Override
    public void onReply(byte[] data) {
        // The state is read before parsing so the notification is redrawn only when a reply
        // changed it, as the device info reply does from 0 to 4.
        int state = status.getState();
        parse.parse(data);
        if (state != status.getState()) {
            notifyState();
        }
    }

    private void notifyState() {
        ForegroundNotificationUtils notification = ForegroundNotificationUtils.getInstance(this);
        notification.setNotifyContent(status.getState() == 4
                ? getString(R.string.ble_connected, base.getName()) : getString(R.string.ble_disconnected));
        notification.postNotify(this);
    }

    @Override
    public void onDestroy() {
        watch.disconnect();
        ForegroundNotificationUtils.getInstance(this).deleteForegroundNotification(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; commands come in through startService.
        return null;
    }
}
