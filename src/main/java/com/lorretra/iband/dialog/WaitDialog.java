/*
 * Shows only a spinning progress bar. Touches outside do not close it, though the back key still
 * can.
 */
package com.lorretra.iband.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 等待设备回复的对话框
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
