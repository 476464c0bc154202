package com.lorretra.iband.application;

import com.lorretra.iband.Host;

/**
 * Robolectric takes this in place of MyApplication (its name with Test before it): a fresh host
 * for each test, then the app itself.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        Host.reset();
        super.onCreate();
    }
}
