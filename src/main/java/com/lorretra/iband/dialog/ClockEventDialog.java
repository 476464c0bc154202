/*
 * Lets the user edit a clock's event text. show prefills the field, OK closes the dialog and hands
 * the trimmed text to the listener, and cancel closes without calling it.
 */
package com.lorretra.iband.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.lorretra.iband.R;

/**
 * 闹钟事件输入
 */
public class ClockEventDialog extends Dialog {
    private final EditText et_event;
    private Listener listener;

    public interface Listener {
        void event(String event);
    }

    public ClockEventDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_clock_event);
        et_event = findViewById(R.id.et_event);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dismiss();
            // The text is trimmed, so input of only spaces arrives as an empty string.
            if (listener != null) listener.event(et_event.getText().toString().trim());
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(String event) {
        et_event.setText(event);
        show();
    }
}
