package com.lorretra.manridyblelib.notification;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 通知工具
 */
public class NotificationTool {

    /** The notification shade is dark when the system runs in night mode. */
    public static boolean isDarkNotificationTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
