/*
 * Shows a short toast through the Application context, so CommonApplication.onCreate must have run
 * first.
 */
package com.welnenix.common.utils;

import android.widget.Toast;

import com.welnenix.common.CommonApplication;

public class ToastUtil {

    public static void show(String s) {
        Toast.makeText(CommonApplication.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
