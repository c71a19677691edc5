/*
 * Shows the gifts a wish can name, as icon and name in the item_party layout, with the checked
 * gift on the highlighted background. A tap passes only the position to
 * ClickListener.selectGiftPos; the adapter changes no checked flag, so the highlight follows only
 * after the caller updates the beans and notifies.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.view.View;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.common.bean.LiveGiftBean;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.live.R;
import com.welnenix.live.dialog.WishSetDialogFragment;

import java.util.List;

/**
 * The gift grid of the wish form; the checked gift is highlighted.
 */
public class WishGiftListAdapter extends RowAdapter<LiveGiftBean> {

    private final WishSetDialogFragment.ClickListener mClickListener;

    public WishGiftListAdapter(Context context, List<LiveGiftBean> list, WishSetDialogFragment.ClickListener clickListener) {
        super(context, list, R.layout.item_party);
        mClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(Vh holder, final int position) {
        LiveGiftBean bean = mList.get(position);
        holder.mName.setText(bean.getName());
        // Uses display rather than displayAvatar, since the image is a gift icon.
        ImgLoader.display(mContext, bean.getIcon(), holder.mAvatar);
        holder.itemView.setBackgroundResource(bean.isChecked() ? R.drawable.check_in_gdv_bg_s : R.drawable.check_in_gdv_bg_a);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.selectGiftPos(position);
            }
        });
    }
}
