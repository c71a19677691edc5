/*
 * A RowAdapter over pretty numbers that can add one extra loading row. hasMore switches the row on
 * or off, getItemCount counts it, and onBindViewHolder recognises it as the position just past the
 * data.
 */
package com.welnenix.main.adapter;

import android.content.Context;
import android.view.View;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.main.R;
import com.welnenix.main.bean.Codelist;

import java.util.List;

/**
 * The pretty numbers; while more are coming a last row says so.
 */
public class CodelistAdapter extends RowAdapter<Codelist> {

    private boolean mHasMore;

    public CodelistAdapter(Context context, List<Codelist> list) {
        super(context, list, R.layout.item_row);
    }

    /**
     * Does not notify the adapter, so the extra row appears or disappears only at the next
     * refresh.
     */
    public void hasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (mHasMore ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.mAvatar.setVisibility(View.GONE);
        // With 3 items and more pending, the count is 4 and position 3 equals mList.size(), so
        // that row shows the loading text and an empty count.
        boolean more = position == mList.size();
        holder.mName.setText(more ? "加载中…" : mList.get(position).getName());
        holder.mCount.setText(more ? "" : mList.get(position).getCoin());
    }
}
