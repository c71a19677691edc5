/*
 * A plain holder for one VIP type with every field kept as a String, including the numeric length,
 * score and coin. Callers must parse those before doing arithmetic, and the getters return
 * whatever was set, null included.
 */
package com.welnenix.main.bean;

/**
 * A VIP type: length in months, price in points (score) and in diamonds (coin).
 */
public class ZaiBean {

    private String id;
    private String name;
    private String length;
    private String score;
    private String coin;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLength() { return length; }
    public void setLength(String length) { this.length = length; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
}
