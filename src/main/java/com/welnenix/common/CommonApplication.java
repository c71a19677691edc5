/*
 * Publishes the Application in sInstance at onCreate, so WordUtil and ToastUtil can reach
 * resources and show toasts without being passed a context.
 */
package com.welnenix.common;

import android.app.Application;

/**
 * The app's Application: the context that the utils use.
 */
public class CommonApplication extends Application {

    public static CommonApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
