/*
 * Opens MyCoinActivity by its class name as a string, so a wrong name fails only when
 * startActivity runs.
 */
package com.welnenix.common.utils;

import android.content.Context;
import android.content.Intent;

public class RouteUtil {

    /**
     * 我的钻石
     */
    public static void forwardMyCoin(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.welnenix.main.activity.MyCoinActivity"));
    }
}
