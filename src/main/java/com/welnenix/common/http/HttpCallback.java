/*
 * Reply callback for CommonHttpUtil.get, always called on the main thread; subclasses must write
 * onSuccess, while onError logs and onFinish does nothing by default.
 */
package com.welnenix.common.http;

import com.welnenix.common.utils.L;

public abstract class HttpCallback {

    /**
     * code 0 is success; info holds the reply's info elements as JSON text.
     */
    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError(Throwable e) {
        L.e("http", String.valueOf(e));
    }

    public void onFinish() {
    }
}
