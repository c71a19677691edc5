/*
 * Immutable once built; all four values are strings, so the count arrives as text, e.g. "10",
 * which WishSetAdapter shows as "x10".
 */
package com.welnenix.live.bean;

/**
 * A wish added in the wish form: a gift and its count.
 */
public class WishSelectedBean {

    /**
     * WishSetAdapter does not show the id; it uses only the name, picture and count.
     */
    private final String selectedGiftId;
    private final String selectedGiftName;
    private final String selectedGiftPic;
    private final String selectedGiftCounts;

    public WishSelectedBean(String selectedGiftId, String selectedGiftName, String selectedGiftPic, String selectedGiftCounts) {
        this.selectedGiftId = selectedGiftId;
        this.selectedGiftName = selectedGiftName;
        this.selectedGiftPic = selectedGiftPic;
        this.selectedGiftCounts = selectedGiftCounts;
    }

    public String getSelectedGiftId() { return selectedGiftId; }
    public String getSelectedGiftName() { return selectedGiftName; }
    public String getSelectedGiftPic() { return selectedGiftPic; }
    public String getSelectedGiftCounts() { return selectedGiftCounts; }
}
