package com.welnenix.live.bean;

/**
 * A party member; an avatar of "1" marks an empty seat.
 */
public class Userlist {

    private String id;
    private String user_nicename;
    private String avatar;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_nicename() { return user_nicename; }
    public void setUser_nicename(String userNiceName) { this.user_nicename = userNiceName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
