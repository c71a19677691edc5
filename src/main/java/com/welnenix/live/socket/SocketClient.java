/*
 * Wraps a socket.io connection to one chat server URL, signed with the current uid and token when
 * it is built. Incoming message events arrive on the socket's own thread and are posted to the
 * main looper. There dispatch parses the JSON and routes it by method to the single
 * SocketMessageListener. Outgoing messages go out as JSON text on the same message event. connect
 * must be called before anything is sent or heard, and disConnect ends the connection.
 */
package com.welnenix.live.socket;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.CommonAppConfig;

import java.net.URI;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The connection to the room's chat server; hands each message to the listener on the main thread.
 */
public class SocketClient {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Socket mSocket;
    private final SocketMessageListener mListener;

    public SocketClient(String url, SocketMessageListener listener) {
        mListener = listener;
        IO.Options options = new IO.Options();
        // forceNew gives each SocketClient its own connection instead of sharing one per URL.
        options.forceNew = true;
        // The uid and token are read once here, so a later sign-in does not change a client that
        // already exists.
        options.query = "uid=" + CommonAppConfig.getInstance().getUid() + "&token=" + CommonAppConfig.getInstance().getToken();
        mSocket = IO.socket(URI.create(url), options);
        mSocket.on("message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Posting keeps every listener call on the main thread, where the screens' views
                // may be touched.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(String.valueOf(args[0]));
                    }
                });
            }
        });
    }

    public void connect() {
        mSocket.connect();
    }

    public void disConnect() {
        mSocket.disconnect();
    }

    void send(JSONObject message) {
        mSocket.emit("message", message.toJSONString());
    }

    private void dispatch(String text) {
        if (mListener == null) {
            return;
        }
        JSONObject obj = JSON.parseObject(text);
        String method = obj.getString("method");
        JSONObject data = obj.getJSONObject("data");
        // partyList, invite, wish and end are matched first. Any other method reaches the listener
        // only if data carries a code; otherwise the message is dropped.
        if ("partyList".equals(method)) {
            mListener.onLaren(obj.getString("userlist"), obj.getString("msg"), obj.getString("liveuid"));
        } else if ("invite".equals(method)) {
            // The payload's touid is passed as the listener's msg argument.
            mListener.onLaren(obj.getIntValue("code"), obj.getIntValue("price"), obj.getString("touid"), obj.getString("uid"));
        } else if ("wish".equals(method)) {
            mListener.receiveWishMsg(obj.getString("msg"));
        } else if ("end".equals(method)) {
            mListener.onLiveEnd();
        } else if (data != null && data.containsKey("code")) {
            mListener.onLaren(text, data.getIntValue("code"));
        }
    }
}
