/*
 * Checks that the main screen's list has as many rows as the backend's Home.getLive list. It then
 * taps the last row and checks that the party activity this starts carries that room's uid,
 * nickname, type value and seat count in its intent extras.
 */
package com.welnenix.main.activity;

import static com.welnenix.Backend.call;
import static com.welnenix.Backend.follow;
import static com.welnenix.Backend.launch;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.live.activity.LivePartyActivity;
import com.welnenix.live.bean.LiveBean;
import com.welnenix.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheBackendsRoomsAndOpensThePartyOfTheOneTapped() {
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.list);
        // The same call the screen uses is made again here, so the expected rows come from live
        // backend data rather than fixed values.
        JSONArray rooms = call("Home.getLive").getJSONArray("list");
        assertEquals(rooms.size(), list.getAdapter().getCount());

        JSONObject room = rooms.getJSONObject(rooms.size() - 1);
        // Tapping the last row rather than the first also checks that the position maps to the
        // right room. The row view is null and the id is 0 because neither is read here.
        list.performItemClick(null, rooms.size() - 1, 0);
        LivePartyActivity party = follow(main, LivePartyActivity.class);
        LiveBean bean = party.getIntent().getParcelableExtra("liveBean");
        assertEquals(room.getString("uid"), bean.getUid());
        assertEquals(room.getString("user_nicename"), bean.getUserNiceName());
        // Type and seats are compared as strings because the intent carries them as string extras.
        assertEquals(room.getString("type_val"), party.getIntent().getStringExtra("liveTypeVal"));
        assertEquals(room.getString("seats"), party.getIntent().getStringExtra("seatNum"));
    }
}
