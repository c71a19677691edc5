/*
 * Shows the signed-in user's diamond balance. main() asks User.getBalance and, only when code is
 * 0, writes the coin field of the first info element into the coin view. On any other code the
 * view is left unchanged.
 */
package com.welnenix.main.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welnenix.common.activity.AbsActivity;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.main.R;
import com.welnenix.main.http.MainHttpUtil;

/**
 * 我的钻石
 */
public class MyCoinActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected void main() {
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ((TextView) findViewById(R.id.coin)).setText(JSON.parseObject(info[0]).getString("coin"));
                }
            }
        });
    }
}
