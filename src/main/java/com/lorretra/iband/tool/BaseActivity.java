/*
 * Base for the app's screens. It gives view lookup helpers, a title bar whose left button finishes
 * the screen through this class's onClick, screen navigation, and per-screen helpers for toasts
 * and BLE preferences that are created on first use. Subclasses that override onClick must call
 * super so that the back button keeps working.
 */
package com.lorretra.iband.tool;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorretra.iband.R;
import com.lorretra.iband.activity.core.WebViewActivity;
import com.lorretra.iband.application.MyApplication;
import com.lorretra.iband.dialog.ToastDialog;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;

/**
 * 界面基类
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** 有未保存的改动 */
    protected boolean isChange = false;
    /** 正在等待设备保存的结果 */
    protected boolean isSave = false;
    private ToastDialog toastDialog;
    private Ble2SPTool bleSP;

    /**
     * The return type is inferred at the call site, so a wrong view type fails there with
     * ClassCastException.
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public View $onClick(int id) {
        View view = findViewById(id);
        // The view must exist in the layout; otherwise this throws NullPointerException.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            myfinish();
        }
    }

    /** There is no swipe-back gesture in this build, so there is nothing to switch. */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void GoToActivity(Class<?> cls, boolean isFinish) {
        startActivity(new Intent(this, cls));
        // With isFinish true this screen leaves the back stack, as WelcomeActivity does when it
        // opens MainActivity.
        if (isFinish) myfinish();
    }

    /** 打开网页, wbStatic one of the WebViewActivity page codes */
    public void GoToUrlActivity(boolean isFinish, int wbStatic) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.wbName, wbStatic);
        startActivity(intent);
        if (isFinish) myfinish();
    }

    public void setTitleBar(String title, boolean back) {
        ((TextView) $(R.id.title_text)).setText(title);
        // INVISIBLE keeps the button's space, so the layout is the same whether or not back is
        // shown.
        $onClick(R.id.title_left).setVisibility(back ? View.VISIBLE : View.INVISIBLE);
    }

    /** 标题栏带右边按键 */
    public void setTitleBar(String title, boolean back, View.OnClickListener listener, String right) {
        setTitleBar(title, back);
        TextView title_right = $(R.id.title_right);
        title_right.setText(right);
        title_right.setVisibility(View.VISIBLE);
        // The right button gets the given listener, not this activity's onClick.
        title_right.setOnClickListener(listener);
    }

    public ToastDialog MyToast() {
        // There is one ToastDialog per screen, so each new message replaces the one this screen is
        // showing.
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this);
        }
        return toastDialog;
    }

    public Ble2SPTool getBleSP() {
        if (bleSP == null) {
            bleSP = new Ble2SPTool(this);
        }
        return bleSP;
    }

    public MyApplication getMyApplication() {
        return (MyApplication) getApplication();
    }

    public void myfinish() {
        finish();
    }
}
