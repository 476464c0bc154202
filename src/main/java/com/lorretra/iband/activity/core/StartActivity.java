/*
 * Launcher screen. On Android 12 and later it installs the splash screen with a keep condition
 * that is always true, so the splash stays until this activity is gone. On first run, as reported
 * by SPTool.getAppFirst, it opens PermissionActivity; otherwise a message posted 100 ms later
 * opens MainActivity, and either way this activity finishes.
 */
package com.lorretra.iband.activity.core;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.activity.ComponentActivity;
import androidx.core.splashscreen.SplashScreen;

import com.lorretra.iband.activity.main.MainActivity;
import com.lorretra.iband.tool.SPTool;

public class StartActivity extends ComponentActivity {
    private SPTool spTool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
            splashScreen.setKeepOnScreenCondition(() -> true);
        }
        startMain();
    }

    private void startMain() {
        if (getSP().getAppFirst()) {
            GoToActivity(PermissionActivity.class, true);
        } else {
            // Message code 0 is removed in onDestroy, so if this activity is destroyed before the
            // 100 ms pass, the delayed launch of MainActivity is dropped.
            han.sendEmptyMessageDelayed(0, 100);
        }
    }
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoToActivity(MainActivity.class, true);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (han != null) {
            han.removeMessages(0);
        }
    }

    public void GoToActivity(Class<?> cls, Boolean isFinish) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        if (isFinish) finish();
    }
    /**
     * Created on first use from this context and reused afterwards.
     */
    public SPTool getSP() {
        if (spTool==null){
            spTool = new SPTool(this);
        }
        return spTool;
    }
}
