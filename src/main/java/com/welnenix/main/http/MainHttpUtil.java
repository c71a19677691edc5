/*
 * Static wrappers for the home and shop services. Each one names a single CommonHttpUtil service
 * and passes its parameters as name, value string pairs, with numbers turned into text by
 * String.valueOf. Replies go to the HttpCallback.
 */
package com.welnenix.main.http;

import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;

public class MainHttpUtil {

    /**
     * 直播间列表
     */
    public static void getLiveList(HttpCallback callback) {
        CommonHttpUtil.get("Home.getLive", callback);
    }

    /**
     * 我的钻石
     */
    public static void getBalance(HttpCallback callback) {
        CommonHttpUtil.get("User.getBalance", callback);
    }

    /**
     * 会员类型
     */
    public static void getVipList(HttpCallback callback) {
        CommonHttpUtil.get("Shop.getVip", callback);
    }

    /**
     * 靓号，第 page 页
     */
    public static void getCodeList(int page, HttpCallback callback) {
        // The page number goes out as text under the name p; for example, page 2 is sent as the
        // string 2.
        CommonHttpUtil.get("Shop.getCode", callback, "p", String.valueOf(page));
    }

    /**
     * 坐骑
     */
    public static void getCarList(HttpCallback callback) {
        CommonHttpUtil.get("Shop.getCar", callback);
    }

    /**
     * 购买会员 id：type 1 pays its diamond price, type 2 its points price.
     */
    public static void buyVip(HttpCallback callback, int type, String id) {
        // Both type and the VIP id travel as strings under the names type and vipid.
        CommonHttpUtil.get("Shop.buyVip", callback, "type", String.valueOf(type), "vipid", id);
    }
}
