/*
 * Same seat behaviour as PartyAdapter, but rows use the item_row layout instead of item_party,
 * through the protected constructor.
 */
package com.welnenix.live.adapter;

import android.content.Context;
import android.os.Handler;

import com.welnenix.live.R;

/**
 * The party's member list: the seats as rows.
 */
public class LivePartyAdapter extends PartyAdapter {

    public LivePartyAdapter(Context context, Handler handler) {
        super(context, handler, R.layout.item_row);
    }
}
