/*
 * A ListView adapter over a growing list of mounts. addAllData appends and redraws, and getView
 * fills one reused row with name, price and thumbnail. Rows use the item_row layout and
 * RowAdapter's view holder, kept in the view's tag.
 */
package com.welnenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenix.common.adapter.RowAdapter;
import com.welnenix.common.glide.ImgLoader;
import com.welnenix.main.R;
import com.welnenix.main.bean.Carlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The mounts, for a ListView.
 */
public class CarlistAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter and only appended to; addAll copies the elements, so later changes to a
     * caller's list are not shown.
     */
    private final List<Carlist> mList = new ArrayList<>();

    public CarlistAdapter(Context context) {
        mContext = context;
    }

    public void addAllData(List<Carlist> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when a row is inflated and is read back from the tag when the
        // row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_row, parent, false);
            convertView.setTag(new RowAdapter.Vh(convertView));
        }
        RowAdapter.Vh holder = (RowAdapter.Vh) convertView.getTag();
        Carlist bean = mList.get(position);
        holder.mName.setText(bean.getName());
        // needcoin is a String, so setText shows it as text rather than treating it as a resource
        // id.
        holder.mCount.setText(bean.getNeedcoin());
        ImgLoader.display(mContext, bean.getThumb(), holder.mAvatar);
        return convertView;
    }
}
