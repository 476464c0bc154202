/*
 * Opens with swipe-back disabled. If the application's ActSize() reports more than one, it simply
 * closes itself; otherwise it opens StartActivity and finishes.
 */
package com.lorretra.iband.activity.core;

import android.os.Bundle;

import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.manridyblelib.BleTool.LLogUtils;

public class NotifiedStartActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LLogUtils.d("onCreate");
        setSwipeBackEnable(false);
        if (getMyApplication().ActSize() > 1) {
            myfinish();
        } else {
            GoToActivity(StartActivity.class, true);
        }
    }
}
