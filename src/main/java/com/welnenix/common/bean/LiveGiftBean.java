/*
 * A gift row for the wish form: id, name, icon address, and a checked flag that
 * WishGiftListAdapter reads to pick the highlighted background. It has plain getters and setters
 * with no checks.
 */
package com.welnenix.common.bean;

public class LiveGiftBean {

    private int id;
    private String name;
    private String icon;
    private boolean checked;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
