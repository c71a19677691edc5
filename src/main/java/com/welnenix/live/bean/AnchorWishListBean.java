/*
 * One wish of an anchor's list, using the backend's field names: gift name and icon, target count
 * gift_num, count reached now_num, and a percentage, all shown by WishListAdapter. Accessors keep
 * the underscore spelling so fastjson maps them to those keys.
 */
package com.welnenix.live.bean;

public class AnchorWishListBean {

    private String gift_name;
    private String gift_icon;
    private int gift_num;
    private int now_num;
    private int percentage;

    public String getGift_name() { return gift_name; }
    public void setGift_name(String giftName) { this.gift_name = giftName; }
    public String getGift_icon() { return gift_icon; }
    public void setGift_icon(String giftIcon) { this.gift_icon = giftIcon; }
    public int getGift_num() { return gift_num; }
    public void setGift_num(int giftNum) { this.gift_num = giftNum; }
    public int getNow_num() { return now_num; }
    public void setNow_num(int nowNum) { this.now_num = nowNum; }
    public int getPercentage() { return percentage; }
    public void setPercentage(int percentage) { this.percentage = percentage; }
}
