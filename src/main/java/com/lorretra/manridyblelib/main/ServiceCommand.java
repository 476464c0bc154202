package com.lorretra.manridyblelib.main;

import android.content.Context;
import android.content.Intent;

import com.lorretra.manridyblelib.Bean.BleBase;

/**
 * 发送命令到蓝牙服务
 */
public class ServiceCommand {

    /** Hands the bytes to BleService, which writes them to the watch at bleBase's address. */
    public static void send(Context context, BleBase bleBase, byte[] bytes) {
        Intent intent = new Intent(context, BleService.class);
        intent.putExtra(BleService.EXTRA_ADDRESS, bleBase.getAddress());
        intent.putExtra(BleService.EXTRA_DATA, bytes);
        context.startService(intent);
    }
}
