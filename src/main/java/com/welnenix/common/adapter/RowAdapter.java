/*
 * Base for the list adapters: it inflates the subclass's row layout once per holder and caches the
 * three views in Vh, while subclasses write onBindViewHolder. The list passed in is kept by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.welnenix.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.common.R;

import java.util.List;

/**
 * A RecyclerView adapter over a list whose rows inflate one layout holding any of avatar, name
 * and count; subclasses bind them.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Vh> {

    protected final Context mContext;
    protected final List<T> mList;
    private final int mLayout;

    public RowAdapter(Context context, List<T> list, int layout) {
        mContext = context;
        mList = list;
        mLayout = layout;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks each view up by id once per row; a view is null when the inflated layout lacks that
     * id, so a subclass touches only the views its layout holds.
     */
    public static class Vh extends RecyclerView.ViewHolder {

        public final ImageView mAvatar;
        public final TextView mName;
        public final TextView mCount;

        public Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mCount = itemView.findViewById(R.id.count);
        }
    }
}
