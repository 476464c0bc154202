/*
 * Hooks the Nordic DFU service so that tapping its progress notification opens AutoUpDataActivity.
 */
package com.lorretra.iband.tool.updata;

import com.lorretra.iband.activity.test.AutoUpDataActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class AutoDfuService extends DfuBaseService {
    @Override
    protected Class<? extends android.app.Activity> getNotificationTarget() {
        return AutoUpDataActivity.class;
    }
}
