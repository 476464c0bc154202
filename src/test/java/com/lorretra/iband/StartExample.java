/*
 * Runs the app from its first screen to the last one it opens on its own, printing each screen's
 * visible text and then the notifications posted on the way. Host drives everything: run() starts
 * the BLE service the application asked for, launch() and next() build each requested activity,
 * and advance() lets delayed steps fire. The loop ends when a screen asks for no further one.
 */
package com.lorretra.iband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretra.iband.activity.core.StartActivity;
import com.lorretra.iband.view.CircularView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host creates the application, whose BLE service connects the watch stand-in,
 * launches StartActivity, starts each screen the app opens and prints what it shows.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Drains the service start queued while the application was created, so the service is
        // running before the first screen needs it.
        Host.run();
        Activity activity = Host.launch(StartActivity.class);
        while (activity != null) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // 200 ms covers timed screen changes such as StartActivity's wait, which LaunchTest
            // shows fires between 50 and 100 ms.
            Host.advance(200);
            activity = Host.next();
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children, so only what a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof CircularView) {
            System.out.println("  " + ((CircularView) view).getTitle() + ": " + ((CircularView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
