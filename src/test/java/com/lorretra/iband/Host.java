package com.lorretra.iband;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorretra.manridyblelib.main.BleService;
import com.lorretra.stub.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * The host's part that Robolectric leaves out, in one place for the tests and the start example:
 * it runs the started BLE service, hands it each intent it was started with, and starts the
 * activities the app asks for.
 */
public class Host {
    private static ServiceController<BleService> service;

    /** Before the application is created: a new event bus, watch and service. */
    public static void reset() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WatchStandIn.reset();
        service = null;
    }

    /** Runs the main looper and the service intents until both are quiet. */
    public static void run() {
        while (true) {
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null) return;
            if (service == null) service = Robolectric.buildService(BleService.class, intent).create();
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    /** Lets time pass on the phone and the watch. */
    public static void advance(long millis) {
        run();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        run();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(new Intent()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            run();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the app asked for last, or gives null when it asked for none. */
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static ServiceController<BleService> service() {
        return service;
    }
}
