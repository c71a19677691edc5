/*
 * Runs the audience side of a seated party room. It reads the room and seat count from the
 * launching intent, loads the party over HTTP, and then opens a socket to the returned chat server
 * to join the party and ask for the member list. The seat grid is rebuilt each time a list for
 * this anchor comes back. Seat taps return to the activity through a shared Handler, which opens
 * either a passphrase dialog or a user card. Invitations arriving over the socket show a 30-second
 * countdown dialog. Accepting an invitation, or entering the right passphrase, disconnects the
 * socket and moves to LiveAudienceActivity. Leaving the room goes through an HTTP call first and
 * then a socket call.
 */
package com.welnenix.live.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.welnenix.common.CommonAppConfig;
import com.welnenix.common.activity.JbActivity;
import com.welnenix.common.bean.UserBean;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.common.interfaces.CommonCallback;
import com.welnenix.common.interfaces.OnItemClickListener;
import com.welnenix.common.utils.L;
import com.welnenix.common.utils.RouteUtil;
import com.welnenix.common.utils.ToastUtil;
import com.welnenix.common.utils.WordUtil;
import com.welnenix.live.R;
import com.welnenix.live.adapter.LivePartyAdapter;
import com.welnenix.live.adapter.LiveUserAdapter;
import com.welnenix.live.adapter.PartyAdapter;
import com.welnenix.live.bean.LiveBean;
import com.welnenix.live.bean.Userlist;
import com.welnenix.live.dialog.LiveUserDialogFragment;
import com.welnenix.live.http.LiveHttpUtil;
import com.welnenix.live.socket.SocketChatUtil;
import com.welnenix.live.socket.SocketClient;
import com.welnenix.live.socket.SocketMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every header button and as the socket listener for the
 * SocketClient it creates, so socket callbacks land on the methods below.
 */
public class LivePartyActivity extends LiveActivity implements View.OnClickListener, SocketMessageListener {

    /**
     * Starts the party screen. membernums is stored as "seatNum" and later goes through
     * Integer.parseInt, so it must be a decimal integer string such as "8". liveTypeVal travels as
     * a String and becomes the passphrase the dialogs compare against.
     */
    public static void forward(Context context, LiveBean liveBean, int liveType, String liveTypeVal, int liveNear, String key, int position, int liveSDK,String membernums,String name) {
        Intent intent = new Intent(context, LivePartyActivity.class);
        intent.putExtra("liveBean", liveBean);
        intent.putExtra("liveType", liveType);
        intent.putExtra("liveTypeVal", liveTypeVal);
        intent.putExtra("liveNear", liveNear);
        intent.putExtra("liveKey", key);
        intent.putExtra("livePosition", position);
        intent.putExtra("liveSdk", liveSDK);


        intent.putExtra("seatNum", membernums);
        intent.putExtra("typeName", name);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_party;
    }

    @Override
    protected void getIntentParams() {
        Intent intent = getIntent();
        mLiveBean = intent.getParcelableExtra("liveBean");
        mLiveType = intent.getIntExtra("liveType", 0);
        // The int "liveNear" extra is what fills mLiveTypeVal, while the String "liveTypeVal"
        // extra fills type_pass. LiveAudienceActivity.forward later receives mLiveTypeVal, not the
        // passphrase.
        mLiveTypeVal = intent.getIntExtra("liveNear", 0);
        type_pass = intent.getStringExtra("liveTypeVal");
        mKey = intent.getStringExtra("liveKey");
        mPosition = intent.getIntExtra("livePosition", 0);
        mLiveSDK = intent.getIntExtra("liveSdk", 0);
        seatNum = intent.getStringExtra("seatNum");
        typeName = intent.getStringExtra("typeName");
    }

    /**
     * Binds the header from mLiveBean, wires the buttons, and sets up the 4-column seat grid. The
     * party load and the 5-second polling both start here. Until getPartyList succeeds, userlist,
     * party_room_config and mSocketClient stay null.
     */
    @Override
    protected void main() {

        avatar = findViewById(R.id.avatar);
        // Avatars are only loaded when the bean carries a URL; otherwise the ImageViews keep their
        // layout default.
        if (mLiveBean.getAvatar() != null) {
            ImgLoader.displayAvatar(mContext, mLiveBean.getAvatar(), avatar);
        }
        levelAnchor = findViewById(R.id.level_anchor);
        if (mLiveBean.getAvatarThumb() != null) {
            ImgLoader.displayAvatar(mContext, mLiveBean.getAvatarThumb(), levelAnchor);

        }
        mName = findViewById(R.id.name);
        mName.setText(mLiveBean.getUserNiceName());
        mID = findViewById(R.id.id_val);
        mID.setText(mLiveBean.getLiangNameTip());
        mBtnFollow = findViewById(R.id.btn_follow);
        mBtnFollow.setOnClickListener(this);

        mCoin = findViewById(R.id.party_zs);
        mMemberCount = findViewById(R.id.zrs);
        mMemberCount.setOnClickListener(this);

        findViewById(R.id.party_cz).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.prize_pool_level).setOnClickListener(this);
        findViewById(R.id.btn_votes).setOnClickListener(this);

        mUserRecyclerView = findViewById(R.id.user_recyclerView);
        mUserRecyclerView.setHasFixedSize(true);
        mUserRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLiveUserAdapter = new LiveUserAdapter(mContext);
        // Every entry in the horizontal user row opens the passphrase dialog, whichever user was
        // tapped.
        mLiveUserAdapter.setOnItemClickListener(new OnItemClickListener<UserBean>() {
            @Override
            public void onItemClick(UserBean bean, int position) {

                showPasswordDialog();
            }
        });
        mUserRecyclerView.setAdapter(mLiveUserAdapter);

        recyclerView = findViewById(R.id.chat_recyclerView);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);


        // On code 0, info[0] is a JSON object with chatserver, party_room_config, nums,
        // userinfo.coin and userlist. On any other code only msg is shown as a toast and the grid
        // stays empty.
        LiveHttpUtil.getPartyList(mLiveBean.getUid(), mLiveBean.getStream(),seatNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject js = JSON.parseObject(info[0]);
                    chatserver=js.getString("chatserver");
                    // The socket must exist before joinParty and requestPartyList are sent over
                    // it. Its list replies arrive later through onLaren(String, String, String).
                    mSocketClient = new SocketClient(chatserver,LivePartyActivity.this);
                    mSocketClient.connect();
                    SocketChatUtil.joinParty(mSocketClient, mLiveBean.getUid(), mLiveBean.getStream(),seatNum);
                    SocketChatUtil.requestPartyList(mSocketClient, mLiveBean.getUid());

                    // Kept for the prize-pool rules dialog, which reads it only after this load
                    // has succeeded.
                    party_room_config = js.getJSONArray("party_room_config");

                    nums = js.getString("nums");
                    mMemberCount.setText(nums);


                    JSONObject userInfo = js.getJSONObject("userinfo");
                    String coin = userInfo.getString("coin");
                    mCoin.setText(coin);

                    userlist = JSON.parseArray(js.getString("userlist"), Userlist.class);



                    // Pads the member list up to the seat count with placeholder entries. For
                    // example, seatNum "8" with 3 members gives empty = 5 and a grid of 8 cells.
                    // With more members than seats, empty is negative, the loop never runs, and
                    // the list keeps every member.
                    int members = userlist.size();
                    int seats = Integer.parseInt(seatNum);
                    int empty = seats - members;

                    // pad the list with empty seats
                    ArrayList<Userlist> emptySeats = new ArrayList<>();
                    for (int i = 0; i < empty; i++) {

                        // A placeholder differs from a real member only by its avatar value "1".
                        Userlist seat = new Userlist();
                        seat.setAvatar("1");
                        emptySeats.add(seat);
                    }
                    userlist.addAll(emptySeats);

                    // The adapter receives the activity's handler, so seat taps come back as
                    // what==1 messages carrying POSITION and passFlag.
                    mPartyAdapter = new PartyAdapter(LivePartyActivity.this, handler);
                    recyclerView.setAdapter(mPartyAdapter);
                    mPartyAdapter.addAllData(userlist);

                } else {
                    ToastUtil.show(msg);
                }
            }
        });


        //百度统计
        initBaiDuMob();
        //开启轮询
        run = true;
        // Starts the polling runnable. It keeps rescheduling itself only while run is true, and
        // onDestroy clears that flag.
        handler.postDelayed(task, 5 * 1000);

    }

    //百度统计
    private void initBaiDuMob() {
        // Reads the channel name from the manifest meta-data. If the package lookup fails,
        // app_channel keeps its "" default, and that value is then passed to StatService.
        try { //获取指定渠道名称
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            app_channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 基础统计API调用
        StatService.setAppChannel(LivePartyActivity.this, app_channel, true);
        StatService.start(LivePartyActivity.this);
    }


    /**
     * Replaces the client that main() creates. Whichever assignment happens last is the one used
     * by later join, leave and disconnect calls.
     */
    public void setSocketClient(SocketClient socketClient) {
        this.mSocketClient = socketClient;
    }


    private ImageView avatar;
    private ImageView levelAnchor;
    private TextView mName;
    private TextView mID;
    private View mBtnFollow;
    private LiveUserAdapter mLiveUserAdapter;
    private RecyclerView mUserRecyclerView;
    /**
     * Holds the padded seat list (members plus placeholders). The grid, the member dialog and
     * showUserDialog all read it, so positions index into the padded list.
     */
    private List<Userlist> userlist = null;
    private RecyclerView recyclerView;
    private PartyAdapter mPartyAdapter = null;
    private TextView mMemberCount;
    private TextView mCoin;
    /**
     * Null until getPartyList succeeds. The rules button iterates it without a null check.
     */
    private JSONArray party_room_config;
    /**
     * The invitation dialog currently on screen. updateHandler dismisses it when the countdown
     * reaches 0.
     */
    Dialog dialog;
    private String nums;
    private String chatserver;


    String typeName;
    String seatNum;
    String app_channel = "";
    /**
     * Does no work beyond reposting itself every 5 seconds. Both run = false and removeCallbacks
     * in onDestroy are needed to end the chain.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!run) {
                return;
            }
            LivePartyActivity.this.handler.postDelayed(this, 5 * 1000);
        }
    };


    /**
     * Countdown state shared between onLaren and updateHandler. It is reset to 31 so the first
     * tick shows 30.
     */
    int time = 31;
    /**
     * Drives the invitation countdown through a chain of what==123 messages. Each one is sent one
     * second after the previous one was handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Trace: time 31 goes to 30 and the label shows "30". After 30 ticks time is 0 and the
            // dialog is dismissed. One more message is still queued, but it fails the time > 0
            // test and the chain ends.
            if (msg.what == 123 && time > 0) {
                time--;

                mInviteCountdown.setText(time + "");


                if (time == 0) {
                    dialog.dismiss();
                }
                updateHandler.sendEmptyMessageDelayed(123, 1000);


            }
        }
    };

    private boolean run;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Receives seat taps from PartyAdapter and LivePartyAdapter. Only what==1 is handled, and
        // its bundle must hold POSITION and passFlag.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mPosition = msg.getData().getInt("POSITION");
                passFlag = msg.getData().getString("passFlag");

                // A passFlag of "1" routes to the passphrase dialog; any other value opens the
                // user card for that seat. passFlag must not be null here.
                if (passFlag.equals("1")) {
                    showPasswordDialog();
                } else {
                    showUserDialog(mPosition);
                }

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches by view id. btn_share opens the report sheet rather than a share action.
        int id = v.getId();
        if (id == R.id.btn_follow) {
            follow();
        } else if (id == R.id.zrs) {
            showMemberDialog();

        } else if (id == R.id.party_cz) {
            RouteUtil.forwardMyCoin(mContext);
        } else if (id == R.id.btn_share) {
            showReportDialog();

        } else if (id == R.id.prize_pool_level) {

            // Joins every config entry with a trailing newline. For example, ["a", "b"] becomes
            // "a\nb\n", which is shown as the rules text.
            List<String> s = new ArrayList<String>();
            for (int i = 0; i < party_room_config.size(); i++) {
                s.add(party_room_config.getString(i) + "\n");
            }

            String join = TextUtils.join("", s);

            showRulesDialog(join);


        } else if (id == R.id.btn_votes) {
            showPasswordDialog();


        } else if (id == R.id.btn_close) {

            // Leaving happens in two stages: the server is told over HTTP, and only on code 0 are
            // the socket leave and list refresh sent. The socket is then dropped and the screen
            // closed. On failure the user stays in the room and sees msg.
            LiveHttpUtil.leaveParty(mLiveBean.getUid(), mLiveBean.getStream(), seatNum, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        // These socket messages have to go out before disConnect below, or they
                        // would never be sent.
                        SocketChatUtil.leaveParty(mSocketClient, mLiveBean.getUid(), mLiveBean.getStream(),seatNum);
                        SocketChatUtil.requestPartyList(mSocketClient, mLiveBean.getUid());

                        if (mSocketClient != null) {
                            mSocketClient.disConnect();
                        }
                        ToastUtil.show(msg);
                        finish();
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });

        }
    }

    /**
     * Bottom sheet whose single button opens JbActivity. The sheet stays open behind the new
     * activity.
     */
    private void showReportDialog() {

        Dialog materialDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.jb_dialoga, null);
        materialDialog.setContentView(contentView);
        Window window = materialDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        materialDialog.show();



        View button = materialDialog.findViewById(R.id.jb);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LivePartyActivity.this, JbActivity.class);

                startActivity(intent);

            }
        });

    }

    String mKey;
    int mLiveType;
    int mLiveTypeVal;
    LiveBean mLiveBean;
    int mPosition;
    String type_pass;
    String passFlag;
    int mLiveSDK;

    /**
     * Full-screen list of userlist, placeholders included. Its adapter shares the activity
     * handler, so a tap here follows the same passFlag routing as a tap in the grid.
     */
    private void showMemberDialog() {
        final Dialog materialDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.lb_dialoga, null);
        materialDialog.setContentView(contentView);
        Window window = materialDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        materialDialog.show();

        RecyclerView recyclerView = materialDialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        LivePartyAdapter memberAdapter = new LivePartyAdapter(this, handler);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.addAllData(userlist);


        // Tapping the top bar is the only dismissal wired in the code; no other control here
        // closes the dialog.
        View rl = materialDialog.findViewById(R.id.live_hour_top_ll);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });

    }

    /**
     * Opens the user card for the entry at position in the padded list, passing the anchor uid,
     * the stream and that entry's id.
     */
    private void showUserDialog(int position) {
        LiveUserDialogFragment f = new LiveUserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveBean.getUid());
        bundle.putString("stream", mLiveBean.getStream());
        bundle.putString("toUid", userlist.get(position).getId());
        f.setArguments(bundle);
        f.show(getSupportFragmentManager(), "LiveUserDialogFragment");

    }

    /**
     * Compares the typed text with type_pass, which comes from the "liveTypeVal" extra. Only an
     * exact match proceeds. A mismatch shows the wrong-passphrase toast and leaves the dialog
     * open.
     */
    private void showPasswordDialog() {

        final Dialog materialDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.wt_dialoga, null);
        materialDialog.setContentView(contentView);
        Window window = materialDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        materialDialog.show();

        // 口令输入
        final EditText passInput = materialDialog.findViewById(R.id.name);



        View button = materialDialog.findViewById(R.id.btn_gogogo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (passInput != null) {

                    String name = passInput.getText().toString();
                    if (type_pass.equals(name)) {
                        // An empty match, meaning both the input and type_pass are "", switches
                        // type_pass to "0", so a second empty entry will no longer match.
                        if (name.equals("")) {
                            type_pass = "0";
                        }
                        // The move to the audience screen happens only after the HTTP leave
                        // returns code 0. Any other code leaves the dialog open and shows nothing.
                        LiveHttpUtil.leaveParty(mLiveBean.getUid(), mLiveBean.getStream(), seatNum, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                if (code == 0) {

                                    // Sends joinParty and a list request, then disconnects right
                                    // away, before forwarding to LiveAudienceActivity with the
                                    // fields read in getIntentParams.
                                    SocketChatUtil.joinParty(mSocketClient, mLiveBean.getUid(), mLiveBean.getStream(),seatNum);
                                    SocketChatUtil.requestPartyList(mSocketClient, mLiveBean.getUid());

                                    if (mSocketClient != null) {
                                        mSocketClient.disConnect();
                                    }

                                    LiveAudienceActivity.forward(mContext, mLiveBean, mLiveType, mLiveTypeVal, mKey, mPosition, mLiveSDK);
                                    finish();
                                    materialDialog.dismiss();

                                }
                            }
                        });
                    } else {
                        ToastUtil.show("口令输入错误");
                    }


                }
            }
        });

    }

    /**
     * Centered, wrap-sized dialog that shows the given text. Its button only dismisses it.
     */
    private void showRulesDialog(final String name) {

        final Dialog materialDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.dialoga, null);
        materialDialog.setContentView(contentView);
        Window window = materialDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        materialDialog.show();

        final TextView content = materialDialog.findViewById(R.id.name);
        content.setText(name);


//        确定
        View button = materialDialog.findViewById(R.id.btn_gogogo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                materialDialog.dismiss();

            }
        });

    }

    /**
     * An attention value of 0 shows the follow button; any other value hides it. The visibility
     * checks skip calls that would not change anything, and nothing happens before main() has
     * bound the button.
     */
    public void setAttention(int attention) {
        if (mBtnFollow != null) {
            if (attention == 0) {
                if (mBtnFollow.getVisibility() != View.VISIBLE) {
                    mBtnFollow.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnFollow.getVisibility() == View.VISIBLE) {
                    mBtnFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 关注主播
     */
    private void follow() {
        // Does nothing when the anchor uid is empty. Otherwise it toggles attention on the server
        // and, when the result is 1 (now following), posts a system message made of the current
        // user's nickname and the live_follow_anchor text.
        if (TextUtils.isEmpty(mLiveBean.getUid())) {
            return;
        }
        CommonHttpUtil.setAttention(mLiveBean.getUid(), new CommonCallback<Integer>() {
            @Override
            public void callback(Integer attention) {
                if (attention == 1) {
                    sendSystemMessage(CommonAppConfig.getInstance().getUserBean().getUserNiceName() + WordUtil.getString(R.string.live_follow_anchor));

                }
            }
        });
    }

    @Override
    public void receiveWishMsg(String msg) {
        L.e("观众直播间 receiveWishMsg", "msg = " + msg);
        if ("1".equals(msg)) {

        }
    }

    /**
     * Code 5 re-sends joinParty for every listener. The invitation dialog opens only when msg is
     * the current user's uid and uid is this anchor's uid.
     */
    @Override
    public void onLaren(int code, int price, String msg, String uid) {
        if (code == 5) {

            SocketChatUtil.joinParty(mSocketClient, mLiveBean.getUid(), mLiveBean.getStream(),seatNum);

            if (msg.equals(CommonAppConfig.getInstance().getUid())&&uid.equals(mLiveBean.getUid())) {
                dialog = new Dialog(LivePartyActivity.this, R.style.DialogTheme);
                View contentView = View.inflate(this, R.layout.zbj_dialoga, null);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.main_menu_animStyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                dialog.show();


                mInviteCountdown = dialog
                        .findViewById(R.id.pk_wait_progress);

                // Each invitation counts down from 30 on one tick chain.
                time = 31;
                // Dropping pending ticks before starting keeps a single chain. Two chains would
                // decrement time twice per second.
                updateHandler.removeMessages(123);
                updateHandler.sendEmptyMessage(123);

                // Accepting asks for a fresh list, disconnects and forwards to
                // LiveAudienceActivity. The activity then finishes and the dialog is dismissed
                // after a 100 ms sleep on a separate thread.
                dialog.findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocketChatUtil.requestPartyList(mSocketClient, mLiveBean.getUid());
                        if (mSocketClient != null) {
                            mSocketClient.disConnect();
                        }

                        LiveAudienceActivity.forward(mContext, mLiveBean, mLiveType, mLiveTypeVal, mKey, mPosition, mLiveSDK);

                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                finish();
                                dialog.dismiss();
                            }
                        }.start();

                    }
                });

                // Refusing only dismisses the dialog. The tick chain keeps running until time
                // reaches 0.
                dialog.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        }
    }

    /**
     * Expects msg to be a JSON object that contains a data object; JSON.parseObject is applied
     * directly to the raw string.
     */
    @Override
    public void onLaren( String msg, int code) {
        JSONObject js = JSON.parseObject(msg);
        JSONObject data = js.getJSONObject("data");

        data.getIntValue("code");
    }


    TextView mInviteCountdown;

    /**
     * Socket list reply. It is applied only when uid is this anchor's uid. msg1 is a JSON array of
     * members that gets padded to seatNum exactly as in main(), and a new PartyAdapter is attached
     * each time.
     */
    @Override
    public void onLaren(String msg1, String msg, String uid) {
        L.e("派对 onLaren", "uid = " + uid);
        if (uid.equals(mLiveBean.getUid())) {
            userlist = JSON.parseArray(msg1, Userlist.class);
            int members = userlist.size();
            int seats = Integer.parseInt(seatNum);
            int empty = seats - members;

            ArrayList<Userlist> emptySeats = new ArrayList<>();
            for (int i = 0; i < empty; i++) {

                Userlist seat = new Userlist();
                seat.setAvatar("1");
                emptySeats.add(seat);
            }
            // The header shows the size of the unpadded list. For example, 3 members in 8 seats
            // shows "3", replacing the server's nums value.
            mMemberCount.setText(members + "");
            userlist.addAll(emptySeats);
            mPartyAdapter = new PartyAdapter(LivePartyActivity.this, handler);
            recyclerView.setAdapter(mPartyAdapter);
            mPartyAdapter.addAllData(userlist);
        }
    }

    /**
     * Stops polling, clears any pending countdown ticks and drops the socket before the base
     * teardown, so no tick or socket callback touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        run = false;
        handler.removeCallbacks(task);
        updateHandler.removeMessages(123);
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
        super.onDestroy();
    }

    /**
     * On live end this only drops the socket. The screen stays open until the user leaves.
     */
    @Override
    public void onLiveEnd() {
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
    }


}
