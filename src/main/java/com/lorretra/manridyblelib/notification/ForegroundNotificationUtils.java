/*
 * Shows and updates the notification that keeps a Service in the foreground, and removes it on
 * request. Title and content are stored in SharedPreferences, so a newly built instance restores
 * the last non-empty values. The single instance caches the channel, builder and view, so later
 * calls reuse them and change only the title and text. On Android 8.0 and up it registers a
 * low-importance channel and uses the standard notification layout; on older versions it shows a
 * custom RemoteViews layout through NotificationView. startForegroundNotification promotes the
 * service, postNotify re-posts under the same id, and deleteForegroundNotification removes the
 * channel or cancels by id.
 */
package com.lorretra.manridyblelib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.lorretra.manridyblelib.R;

/**
 * Description: 通过构建通知保证后台获取数据
 */
public class ForegroundNotificationUtils {

    /**
     * Read by getContentIntent only when the builder is first created, so changing it afterwards
     * does not change the click target.
     */
    public static String className = "com.lorretra.iband.activity.core.NotifiedStartActivity";
    private static final String SETTING_INFOS = "LorretraNotificationSharedPreferences";
    private static ForegroundNotificationUtils instance;
    /**
     * Used when the channel and builder are first created; a later change affects only the channel
     * lookup in deleteForegroundNotification.
     */
    private String CHANNEL_ID = "ManBluetoothService"; //通道id
    /**
     * Serves as the notification id for startForeground, notify and cancel, so it must stay the
     * same for postNotify to replace the shown notification.
     */
    private int CHANNEL_POSITION = 1; // 通道位置
    private String NotifyTitle = "iband";//标题
    private String NotifyContent = "";//正文
    /**
     * Used for the small and large icons only on 8.0 and up; the older path always uses
     * R.mipmap.ic_notifi.
     */
    private int ResId = R.mipmap.ic_notifi; //图标资源
    NotificationView view;
    private Notification.Builder builder;
    private NotificationChannel channel;
    protected SharedPreferences settings;
    protected String SpTitleName = "SpTitleName";
    protected String SpContentName = "SpContentName";


    private ForegroundNotificationUtils(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the stored title and content replace the field defaults,
        // and the read defaults match those field defaults.
        settings = context.getSharedPreferences(SETTING_INFOS, 0);
        NotifyTitle = getTitle();
        NotifyContent = getContent();
    }

    private boolean setTitle(String title) {
        // commit writes synchronously and returns whether the write succeeded.
        return settings.edit().putString(SpTitleName, title).commit();
    }

    private String getTitle() {
        return settings.getString(SpTitleName, "iband");
    }

    private boolean setContent(String content) {
        return settings.edit().putString(SpContentName, content).commit();
    }

    private String getContent() {
        return settings.getString(SpContentName, "");
    }

    /**
     * Only the context from the first call is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized ForegroundNotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundNotificationUtils(context);
        }
        return instance;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public void setNotifyTitle(String title) {
        // A null or empty title is ignored, so the title cannot be cleared; accepted titles are
        // also persisted for the next instance.
        if (!TextUtils.isEmpty(title)) {
            NotifyTitle = title;
            setTitle(title);
        }
    }

    public void setNotifyContent(String content) {
        // Same rule as the title: empty content is neither shown nor stored.
        if (!TextUtils.isEmpty(content)) {
            NotifyContent = content;
            setContent(content);
        }
    }

    public void setChannelId(String channel_id) {
        if (channel_id != null) CHANNEL_ID = channel_id;
    }

    public void setChannelPosition(int channel_position) {
        // Zero and negative ids are ignored, which keeps the id valid for startForeground, since
        // Android rejects an id of 0.
        if (channel_position > 0) CHANNEL_POSITION = channel_position;
    }

    /**
     * 开启通知
     */
    public void startForegroundNotification(Service context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0以上
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is built once and named after the title at that moment, so later title
            // changes do not rename it.
            if (channel == null) { //首次创建
                // 创建一个通道
                channel = new NotificationChannel(CHANNEL_ID, NotifyTitle, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);// 开启通知指示灯
                channel.setLightColor(Color.GREEN);// 指示灯颜色
                channel.setShowBadge(false); // 不在桌面图标上显示角标
                channel.setDescription("");
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableVibration(false); //关闭震动
                channel.setSound(null, null);
            }
            // Runs on every call; registering a channel id that already exists does not create a
            // second channel.
            manager.createNotificationChannel(channel); //注册通道
            // The click intent, timestamp and icons are fixed on first use; later calls only
            // refresh the title and text.
            if (builder == null) {
                builder = new Notification.Builder(context, CHANNEL_ID)
                        .setContentIntent(getContentIntent(context)) // 跳转
                        .setContentTitle(NotifyTitle)
                        .setContentText(NotifyContent) // 内容
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(ResId) // 通知栏小图
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResId)); //通知栏大图
            } else {
                builder.setContentTitle(NotifyTitle).setContentText(NotifyContent);
            }
            // Promotes the service to the foreground with the built notification under
            // CHANNEL_POSITION.
            context.startForeground(CHANNEL_POSITION, builder.build());
        } else {
            // The builder holds the RemoteViews that getView caches inside view, so setting the
            // texts after the builder exists still changes what the next build shows.
            if (view == null)
                view = new NotificationView(context);
            if (builder == null)
                builder = new Notification.Builder(context).setContent(view.getView(context)).setSmallIcon(R.mipmap.ic_notifi);
            view.setText1(NotifyTitle);
            view.setText2(NotifyContent);
            context.startForeground(CHANNEL_POSITION, builder.build());
        }
    }

    /**
     * 更改通知内容
     */
    public void postNotify(Service context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0以上
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (channel == null) { //首次创建
                // 创建一个通道
                channel = new NotificationChannel(CHANNEL_ID, NotifyTitle, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);// 开启通知指示灯
                channel.setLightColor(Color.GREEN);// 指示灯颜色
                channel.setShowBadge(false); // 不在桌面图标上显示角标
                channel.setDescription("");
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableVibration(false); //关闭震动
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel); //注册通道
            if (builder == null) {
                builder = new Notification.Builder(context, CHANNEL_ID)
                        .setContentIntent(getContentIntent(context)) // 跳转
                        .setContentTitle(NotifyTitle)
                        .setContentText(NotifyContent) // 内容
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(ResId) // 通知栏小图
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResId)); //通知栏大图
            } else {
                builder.setContentTitle(NotifyTitle).setContentText(NotifyContent);
            }
            // Posting with the same id replaces the notification shown by
            // startForegroundNotification instead of adding another.
            manager.notify(CHANNEL_POSITION, builder.build());
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (view == null)
                view = new NotificationView(context);
            if (builder == null)
                builder = new Notification.Builder(context).setContent(view.getView(context)).setSmallIcon(R.mipmap.ic_notifi);
            view.setText1(NotifyTitle);
            view.setText2(NotifyContent);
            manager.notify(CHANNEL_POSITION, builder.build());
        }
    }

    /**
     * 通知点击事件
     */
    private static PendingIntent getContentIntent(Service context) {
        PendingIntent resultPendingIntent = null;
        try {
            // Loads the target activity by name; if the class cannot be found, the method returns
            // null and the notification gets no click action.
            Intent resultIntent = new Intent(context, Class.forName(className));
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_IMMUTABLE.
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            return null;
        }
        return resultPendingIntent;
    }

    /**
     * 删除通知
     */
    public void deleteForegroundNotification(Service context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0以上
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Deletion is skipped when no channel exists under the current CHANNEL_ID; the cached
            // channel field stays set, so a later start registers the same channel object again.
            NotificationChannel notificationChannel = manager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel != null) {
                manager.deleteNotificationChannel(CHANNEL_ID);
            }
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels by the same id used to post, so CHANNEL_POSITION must not change between
            // posting and this call.
            manager.cancel(CHANNEL_POSITION);
        }
    }
}
