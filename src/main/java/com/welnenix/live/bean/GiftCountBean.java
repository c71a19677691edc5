/*
 * Count and label are fixed at construction; only selected changes, through setSelected, and
 * WishCountAdapter reads it to choose the highlighted background.
 */
package com.welnenix.live.bean;

/**
 * A preset wish count and its label.
 */
public class GiftCountBean {

    private final int giftCount;
    private final String label;
    private boolean selected;

    public GiftCountBean(int giftCount, String label, boolean selected) {
        this.giftCount = giftCount;
        this.label = label;
        this.selected = selected;
    }

    public int getGiftCount() { return giftCount; }
    public String getLabel() { return label; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
