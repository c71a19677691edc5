/*
 * The callbacks that SocketClient.dispatch calls on the main thread, one per kind of chat message.
 * The three onLaren overloads are told apart only by their argument types.
 */
package com.welnenix.live.socket;

/**
 * What the room's chat server sends, as SocketClient hands it on.
 */
public interface SocketMessageListener {

    /**
     * The seat list of the anchor liveUid.
     */
    void onLaren(String userlist, String msg, String liveUid);

    /**
     * A link message from uid; code 5 is an anchor's invitation of the user msg.
     */
    void onLaren(int code, int price, String msg, String uid);

    /**
     * Any other message that carries data.code.
     */
    void onLaren(String msg, int code);

    /**
     * The anchor's wish list changed.
     */
    void receiveWishMsg(String msg);

    void onLiveEnd();
}
