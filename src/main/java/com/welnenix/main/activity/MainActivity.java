/*
 * The launcher screen. main() wires the list and the two buttons, then signs in. Only a successful
 * login stores the uid and token in CommonAppConfig and then loads the room list. The room list
 * fills mLiveList and a plain text adapter in the same order, so a tapped position indexes
 * mLiveList directly to open that room's party. The buttons open the shop and the anchor screen.
 */
package com.welnenix.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.CommonAppConfig;
import com.welnenix.common.activity.AbsActivity;
import com.welnenix.common.bean.UserBean;
import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.common.utils.ToastUtil;
import com.welnenix.live.activity.LiveAnchorActivity;
import com.welnenix.live.activity.LivePartyActivity;
import com.welnenix.live.bean.LiveBean;
import com.welnenix.main.R;
import com.welnenix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: signs in, lists the live rooms and opens a room's party.
 */
public class MainActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private List<LiveBean> mLiveList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.btn_shop).setOnClickListener(this);
        findViewById(R.id.btn_live).setOnClickListener(this);
        CommonHttpUtil.login(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject js = JSON.parseObject(info[0]);
                    // The id, the token and the whole user object are all read from the first info
                    // element.
                    CommonAppConfig.getInstance().setLoginInfo(js.getString("id"), js.getString("token"), JSON.parseObject(info[0], UserBean.class));
                    // Chained inside the success branch, so the room list is never requested
                    // before setLoginInfo has run.
                    getLiveList();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void getLiveList() {
        MainHttpUtil.getLiveList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Replaces mLiveList on every load; the names list below is built from it so
                    // that row positions match.
                    mLiveList = JSON.parseArray(JSON.parseObject(info[0]).getString("list"), LiveBean.class);
                    List<String> names = new ArrayList<>();
                    for (LiveBean bean : mLiveList) {
                        // Each row joins nickname, type name and getLiangNameTip with two spaces,
                        // e.g. fields A, B and C show as "A  B  C".
                        names.add(bean.getUserNiceName() + "  " + bean.getTypeName() + "  " + bean.getLiangNameTip());
                    }
                    mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveBean bean = mLiveList.get(position);
        // Passes the room's own type, typeVal, seats and typeName plus the list position; the
        // other arguments are fixed at 0 or the empty string.
        LivePartyActivity.forward(mContext, bean, bean.getType(), bean.getTypeVal(), 0, "", position, 0, bean.getSeats(), bean.getTypeName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_shop) {
            startActivity(new Intent(mContext, ZaiShopActivity.class));
        } else if (v.getId() == R.id.btn_live) {
            startActivity(new Intent(mContext, LiveAnchorActivity.class));
        }
    }
}
