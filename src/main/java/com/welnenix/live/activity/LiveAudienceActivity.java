/*
 * Shows a room to a viewer: forward packs the LiveBean into the intent, getIntentParams unpacks it
 * before the layout is set, and main shows the anchor's nickname and opens the anchor's wish list
 * from the wish button.
 */
package com.welnenix.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welnenix.live.R;
import com.welnenix.live.bean.LiveBean;

/**
 * The anchor's live room as a viewer sees it. Video playback is a renderer's work and is not done
 * here.
 */
public class LiveAudienceActivity extends LiveActivity {

    private LiveBean mLiveBean;

    public static void forward(Context context, LiveBean liveBean, int liveType, int liveTypeVal, String key, int position, int liveSdk) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        intent.putExtra("liveBean", liveBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audience;
    }

    @Override
    protected void getIntentParams() {
        // Rebuilt through LiveBean.CREATOR; it is null when the activity starts without a
        // "liveBean" extra, and main needs it non-null.
        mLiveBean = getIntent().getParcelableExtra("liveBean");
    }

    @Override
    protected void main() {
        ((TextView) findViewById(R.id.name)).setText(mLiveBean.getUserNiceName());
        findViewById(R.id.btn_wish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor's uid from the LiveBean serves as the anchor id for the list.
                showWishList(mLiveBean.getUid());
            }
        });
    }
}
