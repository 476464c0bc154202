/*
 * Wraps ImmersionBar so each activity sets up its status and navigation bars with a single call.
 * Each init variant builds fresh settings with ImmersionBar.with, which take effect only when
 * init() runs; destroy releases that activity's bar state, and setTitleBarMarginTop pushes a
 * toolbar below the status bar.
 */
package com.lorretra.iband.tool;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.lorretra.iband.R;

/**
 * 沉浸式工具类
 */
public class LImmersionBar {
    /**
     * Default状态栏初始化
     *
     * @param activity 当前activity
     */
    public static void initDefault(Activity activity) {
        ImmersionBar.with(activity).init();
    }

    /**
     * 状态栏（文字深色，导航栏colorActivity）初始化
     *
     * @param activity 当前activity
     */
    public static void init(Activity activity) {
        // Dark status bar text, with 0.2f as the status bar alpha the library falls back to on
        // devices that cannot darken the text.
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorActivity)
                .navigationBarDarkIcon(true)
                .init();
    }
    /**
     * 状态栏（文字深色，导航栏白色）初始化
     *
     * @param activity 当前activity
     */
    public static void initWhite(Activity activity) {
        // Same as init except the navigation bar colour is white.
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 销毁状态栏
     *
     * @param activity 当前activity
     */
    public static void destroy(Activity activity) {
        ImmersionBar.destroy(activity, null);

    }

    /**
     * 设置toolbar距离顶部的高度
     *
     * @param activity 当前activity
     * @param view     当前view 即toolbar
     */
    public static void setTitleBarMarginTop(Activity activity, View view) {
        // The toolbar's top margin becomes the status bar height.
        ImmersionBar.setTitleBarMarginTop(activity, view);
    }


}
