/*
 * Binds seat rows and reports taps to a Handler rather than a listener: addAllData appends seats
 * and redraws all, onBindViewHolder shows a placeholder or the member, and a click posts message 1
 * to the handler's thread.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.live.R;
import com.welnenix.live.bean.Userlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The party's seats. A tap sends the handler message 1 with the seat's "POSITION" and "passFlag",
 * which is "1" for an empty seat.
 */
public class PartyAdapter extends RowAdapter<Userlist> {

    private final Handler mHandler;

    public PartyAdapter(Context context, Handler handler) {
        this(context, handler, R.layout.item_party);
    }

    protected PartyAdapter(Context context, Handler handler, int layout) {
        super(context, new ArrayList<Userlist>(), layout);
        mHandler = handler;
    }

    /**
     * Appends to the rows already there, so loading the same seats twice shows them twice.
     */
    public void addAllData(List<Userlist> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Vh holder, final int position) {
        // A seat is empty when its avatar is the text "1"; then only the name is set to 空位 and no
        // image is loaded.
        final boolean empty = "1".equals(mList.get(position).getAvatar());
        if (empty) {
            holder.mName.setText("空位");
        } else {
            holder.mName.setText(mList.get(position).getUserNiceName());
            ImgLoader.displayAvatar(mContext, mList.get(position).getAvatar(), holder.mAvatar);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("POSITION", position);
                // passFlag repeats the empty test as text; e.g. an empty seat at index 2 sends
                // POSITION 2 with passFlag "1".
                bundle.putString("passFlag", empty ? "1" : "0");
                Message msg = mHandler.obtainMessage(1);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        });
    }
}
