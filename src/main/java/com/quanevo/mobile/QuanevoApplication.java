package com.quanevo.mobile;

import android.app.Application;

public class QuanevoApplication extends Application {

    private static QuanevoApplication instance;

    public static QuanevoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
