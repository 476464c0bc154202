package com.lorretra.iband.activity.core;

import android.os.Bundle;

import com.lorretra.iband.activity.main.MainActivity;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.iband.tool.SPTool;

/**
 * 欢迎界面: ends the first run and opens the main screen.
 */
public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SPTool(this).setAppFirst(false);
        GoToActivity(MainActivity.class, true);
    }
}
