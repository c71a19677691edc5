/*
 * Shows a user's card: once the activity exists, it asks the backend for the user named by the
 * "toUid" argument and, on code 0, fills in the name, "ID:" plus the id, and the avatar.
 */
package com.welnenix.live.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welnenix.common.bean.UserBean;
import com.welnenix.common.dialog.AbsDialogFragment;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.live.R;
import com.welnenix.live.http.LiveHttpUtil;

/**
 * The card of the user in the "toUid" argument.
 */
public class LiveUserDialogFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_user;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateDialog, so mRootView and mContext are set before the request starts.
        super.onActivityCreated(savedInstanceState);
        LiveHttpUtil.getLiveUser(getArguments().getString("toUid"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // isAdded covers a late reply: if the fragment is no longer attached, nothing is
                // filled in.
                if (code == 0 && isAdded()) {
                    UserBean bean = JSON.parseObject(info[0], UserBean.class);
                    ((TextView) mRootView.findViewById(R.id.name)).setText(bean.getUserNiceName());
                    ((TextView) mRootView.findViewById(R.id.id_val)).setText("ID:" + bean.getId());
                    ImgLoader.displayAvatar(mContext, bean.getAvatar(), (ImageView) mRootView.findViewById(R.id.avatar));
                }
            }
        });
    }
}
