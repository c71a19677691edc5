/*
 * Reads string resources through CommonApplication.sInstance, which its onCreate sets.
 */
package com.welnenix.common.utils;

import com.welnenix.common.CommonApplication;

public class WordUtil {

    public static String getString(int res) {
        return CommonApplication.sInstance.getString(res);
    }
}
