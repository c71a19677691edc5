/*
 * A plain holder of a pretty number's name and its price coin, both strings, as CodelistAdapter
 * shows them.
 */
package com.welnenix.main.bean;

/**
 * A pretty number and its price in diamonds.
 */
public class Codelist {

    private String name;
    private String coin;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
}
