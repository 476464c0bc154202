/*
 * Asks the user to confirm a deletion. OK closes the dialog and then calls del, and cancel only
 * closes it. Without a listener, OK just closes.
 */
package com.lorretra.iband.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lorretra.iband.R;

/**
 * 删除确认对话框
 */
public class DelDialog extends Dialog {
    private Listener listener;

    public interface Listener {
        void del();
    }

    public DelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_del);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so del runs with the dialog already
            // closing.
            dismiss();
            if (listener != null) listener.del();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
