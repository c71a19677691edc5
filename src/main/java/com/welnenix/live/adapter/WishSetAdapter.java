/*
 * Lists the wishes added in the wish form as name, count with an x prefix (e.g. x10) and gift
 * picture, and forwards each row's delete button to ClickListener.delete.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.view.View;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.live.R;
import com.welnenix.live.bean.WishSelectedBean;
import com.welnenix.live.dialog.WishSetDialogFragment;

import java.util.List;

/**
 * The wishes added so far, each with a delete button.
 */
public class WishSetAdapter extends RowAdapter<WishSelectedBean> {

    private final WishSetDialogFragment.ClickListener mClickListener;

    public WishSetAdapter(Context context, List<WishSelectedBean> list, WishSetDialogFragment.ClickListener clickListener) {
        super(context, list, R.layout.item_wish_set);
        mClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final Vh holder, int position) {
        WishSelectedBean bean = mList.get(position);
        holder.mName.setText(bean.getSelectedGiftName());
        holder.mCount.setText("x" + bean.getSelectedGiftCounts());
        ImgLoader.display(mContext, bean.getSelectedGiftPic(), holder.mAvatar);
        holder.itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at tap time, so a row that moved after an
                // earlier delete still reports its present index; it is NO_POSITION (-1) while the
                // row is being removed.
                mClickListener.delete(holder.getAdapterPosition());
            }
        });
    }
}
