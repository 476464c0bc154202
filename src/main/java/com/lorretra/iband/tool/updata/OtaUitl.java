/*
 * Drives a firmware update over BLE by sending packs from OtaDfuInitiator, paced by local
 * broadcast events. The constructor registers a receiver for write-success and data-available
 * actions, switches the service into OTA mode, and then loads the image on a background thread
 * before sending the opening command. Each confirmed write (0xFA 0x01) sends the next pack, posts
 * progress to the handler and re-arms a 30-second failure timer. Band replies starting with 0xFB
 * decide whether to reset and resume, or to report success or failure. Results reach the error and
 * state hooks on the handler's thread; both hooks are empty in this class. onDestroy unregisters
 * the receiver and leaves OTA mode.
 */
package com.lorretra.iband.tool.updata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.BleTool.OtaDfuInitiator;
import com.lorretra.manridyblelib.main.ServiceCommand;

public class OtaUitl {
    private Activity activity;
    private OtaDfuInitiator otaDfuInitiator;
    private BleBase bleBase;
    /**
     * Receives whatFail_size when the firmware image cannot be loaded.
     */
    public void error(int what){}

    /**
     * isOta is true with a percentage while packs are flowing, and false with 100 on success or 0
     * on failure.
     */
    public void state(boolean isOta,float progress){}

    /**
     * Has an empty case in the handler, so posting it does nothing.
     */
    private final int whatDialog = 0;
    private final int whatBle = 1; //刷新进度
    private final int whatSuccess = 2; //OTA成功
    /**
     * Posted directly when the band rejects the update, or as a delayed timeout when writes stop
     * arriving.
     */
    private final int whatFail = -1; //OTA失败 超时 or 手环返回应答为失败
    private final int whatFail_size = -2; //加载固件文件失败
    public OtaUitl(Activity activity, String binPathName, BleBase bleBase){
        this.activity = activity;
        this.bleBase = bleBase;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_WRITE_SUCCESS");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        // The receiver is registered before start() so that the band's first reply is not missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mGattUpdateReceiver, intentFilter);
        otaDfuInitiator =  new OtaDfuInitiator(binPathName);
        // Paired with ota(false) in onDestroy.
        ServiceCommand.ota(activity, true,bleBase);
        start();
    }


    private void start(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading the file runs off the calling thread; only the outcome is handed back,
                // through the handler or the BLE send.
                if(otaDfuInitiator.loadImageFile()){
                    bleSendCmd(otaDfuInitiator.otaDfuCmd());
                }else {
                    progressHandler.sendEmptyMessage(whatFail_size);
                }
            }
        }).start();
    }

    private void bleSendCmd(byte[] data){
        // With no device, packs are dropped silently and no failure is reported.
        if(bleBase == null) return;
        ServiceCommand.send(activity, bleBase, data);
    }


     public void onDestroy(){
         // Drops any pending 30-second timeout so that a stale failure cannot reach state() after
         // teardown.
         progressHandler.removeCallbacksAndMessages(null);
         LocalBroadcastManager.getInstance(activity).unregisterReceiver(mGattUpdateReceiver);
         ServiceCommand.ota(activity, false,bleBase);
     }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the hooks run there.
     */
    Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case whatDialog:

                    break;
                case whatBle: //刷新进度
                    // arg1 is packs sent and arg2 is the pack total; for example, 50 / 200 * 100
                    // gives 25.0.
                    float progress = (float) msg.arg1 / (float) msg.arg2 * 100f;
                    state(true,progress);
                    break;
                case whatSuccess: //成功
                    state(false,100f);
                    break;
                case whatFail: //失败
                    state(false,0f);
                    break;
                case whatFail_size: //加载文件失败
                    error(whatFail_size);
                    break;
            }
        }
    };

    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            byte[] values = intent.getByteArrayExtra("BLUETOOTH_DATA");
            // Broadcasts without a payload are ignored.
            if(values == null)  return;
            if ("ACTION_DATA_AVAILABLE".equals(action)) {
                if ((values[0] & 0xFF) == 0xFB) {
                    // The 0x80 reply lets sending resume after the 256-pack pause below: the
                    // counter is cleared and the next pack is pushed.
                    if((values[1] & 0xFF) == 0X80){
                        otaDfuInitiator.resetPackCnt(); //手环响应,重置发送复位计数器
                        bleSendCmd(otaDfuInitiator.getOtaNextPack());
                    }else if((values[1] & 0xFF) == 0x81){
                        // A zero status byte means the band accepted the image; any other value is
                        // a failure.
                        if (values[2] == 0x00) {
                            Message message = new Message();
                            message.what = whatSuccess;
                            progressHandler.sendMessage(message);
                            // The pending timeout is cleared so that a late failure cannot
                            // override the success.
                            if (progressHandler.hasMessages(whatFail)){
                                progressHandler.removeMessages(whatFail);
                            }
                        } else {
                            Message message = new Message();
                            message.what = whatFail;
                            progressHandler.sendMessage(message);
                        }
                    }else{
                        int dfuErrCode = values[1] & 0xFF;
                    }
                }
            }else if("ACTION_DATA_WRITE_SUCCESS".equals(action)){
                if ((values[0] & 0xFF) == 0xFA) {
                    if((values[1] & 0xFF) == 0X01){
                        // Sending continues only while the count since the last reset is below
                        // 0x100 (256); at 256 it pauses until the band answers 0xFB 0x80.
                        if (otaDfuInitiator.otaPackCntAccumulate() < 0x100) { //每包发送后累加包计数
                            bleSendCmd(otaDfuInitiator.getOtaNextPack());
                            //刷新进度
                            Message msg = new Message();
                            msg.what = whatBle;
                            msg.arg1 = otaDfuInitiator.progress();
                            msg.arg2 = otaDfuInitiator.getOtaFilePackTotalNum();
                            progressHandler.sendMessage(msg);
                            Log.e("abc","progress="+otaDfuInitiator.progress());
                            Log.e("abc","getOtaFilePackTotalNum="+otaDfuInitiator.getOtaFilePackTotalNum());
                            // Re-arms the watchdog: the old timeout is removed and a new one is
                            // posted, so failure fires only after 30 s without a confirmed write
                            // or a success reply.
                            if (progressHandler.hasMessages(whatFail)){
                                progressHandler.removeMessages(whatFail);
                            }
                            Message message = new Message();
                            message.what = whatFail;
                            progressHandler.sendMessageDelayed(message,30000);
                        }
                    }
                }
            }
        }
    };

}
