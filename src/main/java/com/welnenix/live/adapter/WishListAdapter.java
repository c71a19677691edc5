/*
 * Shows an anchor's wishes: gift name, progress as reached over target (e.g. 3/10), gift icon, and
 * a progress bar set from percentage.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.live.R;
import com.welnenix.live.bean.AnchorWishListBean;

import java.util.List;

public class WishListAdapter extends RowAdapter<AnchorWishListBean> {

    public WishListAdapter(Context context, List<AnchorWishListBean> list) {
        super(context, list, R.layout.item_wish_list);
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        AnchorWishListBean bean = mList.get(position);
        holder.mName.setText(bean.getGift_name());
        holder.mCount.setText(bean.getNow_num() + "/" + bean.getGift_num());
        ImgLoader.display(mContext, bean.getGift_icon(), holder.mAvatar);
        ((ProgressBar) holder.itemView.findViewById(R.id.progress)).setProgress(bean.getPercentage());
    }
}
