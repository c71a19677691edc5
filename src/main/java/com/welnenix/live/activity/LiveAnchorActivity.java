/*
 * Sets up the anchor's room: main wires the wish buttons and asks the backend to create the room;
 * on success it connects a chat client to the returned server and joins the party with the
 * anchor's uid, stream and seats. onDestroy disconnects that client if one was made.
 */
package com.welnenix.live.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.CommonAppConfig;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.common.utils.ToastUtil;
import com.welnenix.live.R;
import com.welnenix.live.dialog.WishSetDialogFragment;
import com.welnenix.live.http.LiveHttpUtil;
import com.welnenix.live.socket.SocketChatUtil;
import com.welnenix.live.socket.SocketClient;

/**
 * The anchor's own room: opened on the backend, with its chat connection. Pushing video is a
 * device's work and is not done here.
 */
public class LiveAnchorActivity extends LiveActivity implements View.OnClickListener {

    private View mBtnWish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void main() {
        mBtnWish = findViewById(R.id.btn_wish);
        mBtnWish.setOnClickListener(this);
        findViewById(R.id.btn_set_wish).setOnClickListener(this);
        // The reply arrives later on the main thread, so mSocketClient stays null until then, and
        // stays null for a non-zero code, where msg is shown instead.
        LiveHttpUtil.createRoom(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject js = JSON.parseObject(info[0]);
                    // info[0] is a JSON object whose "chatserver", "stream" and "seats" fields
                    // feed the connection and the join.
                    mSocketClient = new SocketClient(js.getString("chatserver"), null);
                    mSocketClient.connect();
                    SocketChatUtil.joinParty(mSocketClient, CommonAppConfig.getInstance().getUid(), js.getString("stream"), js.getString("seats"));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_set_wish) {
            new WishSetDialogFragment().show(getSupportFragmentManager(), "WishSetDialogFragment");
        } else if (v.getId() == R.id.btn_wish) {
            // The anchor views their own list, so their own uid serves as the anchor id.
            showWishList(CommonAppConfig.getInstance().getUid());
        }
    }

    public void showWishBtn() {
        mBtnWish.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Null when the room call failed or has not answered yet.
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
        super.onDestroy();
    }
}
