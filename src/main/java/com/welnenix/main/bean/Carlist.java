/*
 * A plain holder of a mount's name, thumb and price needcoin, each a String with a getter and
 * setter; CarlistAdapter reads all three.
 */
package com.welnenix.main.bean;

/**
 * A mount and its price in diamonds.
 */
public class Carlist {

    private String name;
    private String thumb;
    private String needcoin;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getNeedcoin() { return needcoin; }
    public void setNeedcoin(String needcoin) { this.needcoin = needcoin; }
}
