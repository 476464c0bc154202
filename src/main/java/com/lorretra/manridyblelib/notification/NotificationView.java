/*
 * Holds the custom RemoteViews layout used for the notification before Android 8.0, with two text
 * lines and a click action. Text set before the layout exists is kept in fields and applied when
 * getView first builds it; after that the setters write straight into the RemoteViews. getView
 * builds the layout only once, choosing black or white text from NotificationTool's dark-theme
 * check, and returns the same object on later calls.
 */
package com.lorretra.manridyblelib.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lorretra.manridyblelib.R;

public class NotificationView {

    /**
     * Used only by getContentIntent; getView takes the package name from its own parameter.
     */
    private Context context;
    private RemoteViews mRemoteViews;
    private String text1 = "";
    private String text2 = "";

    public NotificationView(Context context) {
        this.context = context;
    }

    public RemoteViews getView(Context context) {
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationlayout);
            // The whole layout root gets the click intent, which is null when the target activity
            // class cannot be loaded.
            mRemoteViews.setOnClickPendingIntent(R.id.lin, getContentIntent());
            try {
                boolean IsDarkTheme = NotificationTool.isDarkNotificationTheme(context);
                mRemoteViews.setTextColor(R.id.tv1, IsDarkTheme ?
                        Color.WHITE : Color.BLACK);
                mRemoteViews.setTextColor(R.id.tv2, IsDarkTheme ?
                        Color.WHITE : Color.BLACK);
            } catch (Exception e) {}
            // Replays text set before the layout existed; empty strings are skipped, so the
            // layout's own text stays.
            if (!TextUtils.isEmpty(text1))
                setText1(text1);
            if (!TextUtils.isEmpty(text2))
                setText2(text2);
        }
        return mRemoteViews;
    }

    public void setText1(String string) {
        if (mRemoteViews != null){
            mRemoteViews.setTextViewText(R.id.tv1, string);
            Log.e("NotificationView","setText1="+string);
        }
        // Stored even when no layout exists yet, so getView can apply it later.
        text1 = string;
    }

    public void setText2(String string) {
        if (mRemoteViews != null){
            mRemoteViews.setTextViewText(R.id.tv2, string);
            Log.e("NotificationView","setText2="+string);
        }
        text2 = string;
    }

    /**
     * 通知点击事件
     */
    private PendingIntent getContentIntent() {
        PendingIntent resultPendingIntent = null;
        try {
            // The target class name is fixed here and does not follow
            // ForegroundNotificationUtils.className.
            Intent resultIntent = new Intent(context, Class.forName("com.lorretra.iband.activity.core.NotifiedStartActivity"));
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT; a loading failure is caught and yields
            // null.
            resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        } catch (Exception e) {
            return null;
        }
        return resultPendingIntent;
    }


}
