package com.lorretra.iband.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: one short message at a time, a new one replaces the one shown.
 */
public class ToastDialog {
    private final Context context;
    private Toast toast;

    public ToastDialog(Context context) {
        this.context = context;
    }

    public void show(int resId) {
        show(context.getString(resId));
    }

    public void show(String text) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
