/*
 * Shared base of the anchor and viewer rooms: it reads intent data before the layout exists, sends
 * chat messages through mSocketClient, and opens the wish list dialog. Subclasses create
 * mSocketClient; until they do, the send methods pass null on.
 */
package com.welnenix.live.activity;

import android.os.Bundle;

import com.welnenix.common.activity.AbsActivity;
import com.welnenix.live.dialog.WishListDialogFragment;
import com.welnenix.live.socket.SocketChatUtil;
import com.welnenix.live.socket.SocketClient;

/**
 * Base of the live screens.
 */
public abstract class LiveActivity extends AbsActivity {

    protected SocketClient mSocketClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because AbsActivity calls main from there, and main in
        // subclasses reads what getIntentParams stored.
        getIntentParams();
        super.onCreate(savedInstanceState);
    }

    protected void getIntentParams() {
    }

    /**
     * Puts a system message on the room's chat.
     */
    public void sendSystemMessage(String content) {
        SocketChatUtil.sendSystemMessage(mSocketClient, content);
    }

    /**
     * Tells the room that the anchor's wish list changed.
     */
    public void sendWishListMessage() {
        SocketChatUtil.sendWishListMessage(mSocketClient);
    }

    protected void showWishList(String anchorId) {
        WishListDialogFragment fragment = new WishListDialogFragment();
        Bundle bundle = new Bundle();
        // Passed as a fragment argument, so the anchor id survives the fragment being recreated.
        bundle.putString("anchor_id", anchorId);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "WishListDialogFragment");
    }
}
