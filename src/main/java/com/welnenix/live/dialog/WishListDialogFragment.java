/*
 * Shows a full-screen, bottom-anchored dialog listing one anchor's wish list. onActivityCreated
 * reads "anchor_id" from the arguments and calls loadData, then wires the close button and a
 * vertical RecyclerView. The success callback of CommonHttpUtil.getWishList fills the shared list
 * field, builds a WishListAdapter over it and attaches it. Without arguments no request is made,
 * so the RecyclerView never gets an adapter.
 */
package com.welnenix.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.dialog.AbsDialogFragment;
import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.live.R;
import com.welnenix.live.adapter.WishListAdapter;
import com.welnenix.live.bean.AnchorWishListBean;

import java.util.ArrayList;
import java.util.List;

public class WishListDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private WishListAdapter adapter;

    private RecyclerView recyclerView;
    private ImageView closeIv;
    /**
     * Holds the last non-empty reply; the adapter is given this same instance, so an empty or
     * failed reply leaves earlier entries in place.
     */
    private List<AnchorWishListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wish_list_dialog_fragment;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Width and height both MATCH_PARENT make gravity matter only for the slide-in animation,
        // which starts from the bottom.
        window.setWindowAnimations(com.welnenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String anchor_id = bundle.getString("anchor_id");
            Log.d("zhongguoshandong", "当前主播真实 ID ：" + anchor_id);
            // loadData runs before recyclerView is assigned below, so the success handler checks
            // for null before using it.
            loadData(anchor_id);
        }

        closeIv = mRootView.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            dismiss();
        }
    }

    private void loadData(String anchor_id) {
        CommonHttpUtil.getWishList(anchor_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any other code, or an empty info array, is ignored without feedback, and the
                // dialog stays empty.
                if (code == 0 && info.length > 0) {
                    if (recyclerView == null) return;
                    JSONObject obj = JSON.parseObject(info[0]);
                    String listJson = obj.getString("list");
                    List<AnchorWishListBean> listBeans = JSON.parseArray(listJson, AnchorWishListBean.class);
                    // Only a non-null, non-empty parse replaces the contents; otherwise the
                    // adapter below is still built, over the current (on first load, empty) list.
                    if (listBeans != null && listBeans.size() > 0) {
                        list.clear();
                        list.addAll(listBeans);
                        Log.d("zhongguoshandong", "当前主播心愿列表size ：" + list.size());
                    }
                    // Each successful reply creates and attaches a fresh adapter, so
                    // notifyDataSetChanged only redraws what setAdapter already bound.
                    adapter = new WishListAdapter(mContext, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    for (AnchorWishListBean listBean : list) {
                        Log.d("zhongguoshandong", "当前主播心愿列表礼物信息 ："
                                +"礼物名：" + listBean.getGift_name()
                                + ", 礼物图片=" + listBean.getGift_icon()
                                + "\n, 进度=" + listBean.getPercentage()
                                + ", 礼物总数：" + listBean.getGift_num()
                                + "， 已经获得：" + listBean.getNow_num());
                    }
                }
            }
        });
    }


}
