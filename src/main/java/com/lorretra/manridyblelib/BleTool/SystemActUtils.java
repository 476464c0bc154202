/*
 * Starts a system activity to view a URL.
 */
package com.lorretra.manridyblelib.BleTool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开系统界面
 */
public class SystemActUtils {

    /** 用系统浏览器打开链接 */
    public static void gotoBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context passed in need not be an Activity; startActivity throws
        // ActivityNotFoundException when no app can open the link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
