/*
 * Lists viewers as avatar rows in the item_party layout, starting from an empty list; a tap hands
 * the user and position to the listener set through setOnItemClickListener.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.view.View;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.common.bean.UserBean;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.common.interfaces.OnItemClickListener;
import com.welnenix.live.R;

import java.util.ArrayList;

/**
 * The room's viewers as avatars.
 */
public class LiveUserAdapter extends RowAdapter<UserBean> {

    private OnItemClickListener<UserBean> mOnItemClickListener;

    public LiveUserAdapter(Context context) {
        super(context, new ArrayList<UserBean>(), R.layout.item_party);
    }

    public void setOnItemClickListener(OnItemClickListener<UserBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(Vh holder, final int position) {
        ImgLoader.displayAvatar(mContext, mList.get(position).getAvatar(), holder.mAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap, since it is called without a
                // check.
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        });
    }
}
