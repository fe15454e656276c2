package com.pelbelia.common;

import android.app.Application;

/**
 * The application: gives WordUtil, ToastUtil and FileUtil their context.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
