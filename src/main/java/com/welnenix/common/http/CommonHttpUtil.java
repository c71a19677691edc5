/*
 * Runs backend calls: get builds a query address from the configured host, the service name, the
 * signed-in uid and token and extra name, value pairs, fetches it on a pooled background thread,
 * parses the JSON reply and posts the result to the main thread. The other methods fix the service
 * and parameter names; setAttention also unpacks the reply. Every call ends with onFinish, after
 * either onSuccess or onError.
 */
package com.welnenix.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.CommonAppConfig;
import com.welnenix.common.R;
import com.welnenix.common.interfaces.CommonCallback;
import com.welnenix.common.utils.ToastUtil;
import com.welnenix.common.utils.WordUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonHttpUtil {

    /**
     * Bound to the main looper, so callbacks may touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts threads as needed and reuses idle ones; requests run in parallel and
     * their replies come in no set order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Sends service to the backend with the signed-in uid and token and the given name, value
     * pairs, and hands code, msg and info back on the main thread.
     */
    public static void get(String service, final HttpCallback callback, String... params) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        final StringBuilder url = new StringBuilder(config.getHost()).append('/').append(service)
                .append("?uid=").append(config.getUid()).append("&token=").append(config.getToken());
        // Params are read in pairs; a trailing name with no value is dropped, e.g. ("a", "1", "b")
        // adds only &a=1. Only values are encoded; names go in as given.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(Uri.encode(String.valueOf(params[i + 1])));
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url.toString()).openStream()) {
                    // The reply is read whole as UTF-8; any I/O or parse failure, including a
                    // reply that is not a JSON object, lands in the catch and reaches onError.
                    final JSONObject obj = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    JSONArray array = obj.getJSONArray("info");
                    // A missing info key gives an empty array, so info[0] exists only when the
                    // reply had elements; each element is kept as JSON text.
                    final String[] info = new String[array == null ? 0 : array.size()];
                    for (int i = 0; i < info.length; i++) {
                        info[i] = array.getString(i);
                    }
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info);
                            callback.onFinish();
                        }
                    });
                } catch (final Exception e) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Signs in through the sign-in stand-in as the account that the login_account setting names.
     */
    public static void login(HttpCallback callback) {
        get("Login.userLogin", callback, "user_login", WordUtil.getString(R.string.login_account));
    }

    /**
     * 关注、取消关注；callback gets 1 when followed, 0 when not.
     */
    public static void setAttention(String touid, final CommonCallback<Integer> callback) {
        get("User.setAttent", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only on code 0 is info[0] read and its "isattent" value passed on; any other
                // code shows msg as a toast and the callback is not called.
                if (code == 0) {
                    callback.callback(JSON.parseObject(info[0]).getIntValue("isattent"));
                } else {
                    ToastUtil.show(msg);
                }
            }
        }, "touid", touid);
    }

    /**
     * 设置心愿单: json is an array of {"id", "num"}.
     */
    public static void setWishList(String json, HttpCallback callback) {
        get("Live.setWish", callback, "wishes", json);
    }

    public static void getWishList(String anchorId, HttpCallback callback) {
        get("Live.getWishList", callback, "anchorid", anchorId);
    }
}
