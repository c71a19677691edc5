/*
 * Shows preset wish counts for the wish form: each row hides the avatar, shows the label and
 * count, and takes the selected or plain background from isSelected. A tap passes only the
 * position to ClickListener.selectGiftCount; this adapter changes no flags, so the highlight moves
 * only when the caller updates the beans and notifies.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.view.View;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.live.R;
import com.welnenix.live.bean.GiftCountBean;
import com.welnenix.live.dialog.WishSetDialogFragment;

import java.util.List;

/**
 * The preset wish counts; the selected one is highlighted.
 */
public class WishCountAdapter extends RowAdapter<GiftCountBean> {

    private final WishSetDialogFragment.ClickListener mClickListener;

    public WishCountAdapter(Context context, List<GiftCountBean> list, WishSetDialogFragment.ClickListener clickListener) {
        super(context, list, R.layout.item_row);
        mClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(Vh holder, final int position) {
        GiftCountBean bean = mList.get(position);
        // GONE, so the avatar takes no space in the row.
        holder.mAvatar.setVisibility(View.GONE);
        holder.mName.setText(bean.getLabel());
        holder.mCount.setText(String.valueOf(bean.getGiftCount()));
        holder.itemView.setBackgroundResource(bean.isSelected() ? R.drawable.check_in_gdv_bg_s : R.drawable.check_in_gdv_bg_a);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.selectGiftCount(position);
            }
        });
    }
}
