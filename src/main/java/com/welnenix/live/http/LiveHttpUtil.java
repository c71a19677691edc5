/*
 * Forwards live-room requests to CommonHttpUtil.get by service name, listing the parameters as
 * name, value string pairs, and the reply arrives in the HttpCallback given.
 */
package com.welnenix.live.http;

import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;

public class LiveHttpUtil {

    /**
     * 加入派对
     */
    public static void getPartyList(String liveUid, String stream, String nums, HttpCallback callback) {
        // Each name directly precedes its value in the varargs, so liveuid, stream and nums must
        // stay paired.
        CommonHttpUtil.get("Live.getPartyList", callback, "liveuid", liveUid, "stream", stream, "nums", nums);
    }

    /**
     * 离开派对
     */
    public static void leaveParty(String liveUid, String stream, String nums, HttpCallback callback) {
        // Takes the same three parameters as getPartyList but sends them to the
        // Live.getLiPartyList service.
        CommonHttpUtil.get("Live.getLiPartyList", callback, "liveuid", liveUid, "stream", stream, "nums", nums);
    }

    public static void getGiftList(HttpCallback callback) {
        CommonHttpUtil.get("Live.getGiftList", callback);
    }

    /**
     * Opens the signed-in user's own room; answers chatserver, stream and seats.
     */
    public static void createRoom(HttpCallback callback) {
        CommonHttpUtil.get("Live.createRoom", callback);
    }

    public static void getLiveUser(String touid, HttpCallback callback) {
        // The tests compare the user_nicename of this reply with the name on the user card.
        CommonHttpUtil.get("User.getUserHome", callback, "touid", touid);
    }
}
