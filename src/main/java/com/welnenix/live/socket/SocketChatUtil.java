/*
 * Builds the JSON messages that the live screens send to the chat server. The three party calls
 * share party(), which fills method, action and liveuid. Every message ends in send(), which drops
 * it when the client is null.
 */
package com.welnenix.live.socket;

import com.alibaba.fastjson.JSONObject;

/**
 * The messages that the live screens send to the room's chat server.
 */
public class SocketChatUtil {

    /**
     * 进入派对：receives the anchor's room from now on.
     */
    public static void joinParty(SocketClient client, String liveUid, String stream, String nums) {
        party(client, "join", liveUid);
    }

    /**
     * Asks the chat server to send the anchor's seat list to the room.
     */
    public static void requestPartyList(SocketClient client, String liveUid) {
        party(client, "list", liveUid);
    }

    /**
     * 离开派对
     */
    public static void leaveParty(SocketClient client, String liveUid, String stream, String nums) {
        party(client, "leave", liveUid);
    }

    /**
     * Only the action value differs between joinParty, requestPartyList and leaveParty.
     */
    private static void party(SocketClient client, String action, String liveUid) {
        JSONObject obj = new JSONObject();
        obj.put("method", "party");
        obj.put("action", action);
        obj.put("liveuid", liveUid);
        send(client, obj);
    }

    public static void sendSystemMessage(SocketClient client, String content) {
        JSONObject data = new JSONObject();
        // code and ct sit inside data, so when SocketClient.dispatch receives this it falls
        // through to the data.code branch.
        data.put("code", 0);
        data.put("ct", content);
        JSONObject obj = new JSONObject();
        obj.put("method", "SystemNot");
        obj.put("data", data);
        send(client, obj);
    }

    /**
     * Incoming messages with method wish reach SocketMessageListener.receiveWishMsg with this msg.
     */
    public static void sendWishListMessage(SocketClient client) {
        JSONObject obj = new JSONObject();
        obj.put("method", "wish");
        obj.put("msg", "1");
        send(client, obj);
    }

    private static void send(SocketClient client, JSONObject obj) {
        // With a null client every send does nothing, so callers may send before a client exists.
        if (client != null) {
            client.send(obj);
        }
    }
}
