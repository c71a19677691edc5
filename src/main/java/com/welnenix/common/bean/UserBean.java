/*
 * User fields as the backend names them; setUser_nicename matches the JSON key user_nicename, so
 * fastjson can fill it when LiveUserDialogFragment parses a reply.
 */
package com.welnenix.common.bean;

public class UserBean {

    private String id;
    private String user_nicename;
    private String avatar;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserNiceName() { return user_nicename; }
    public void setUser_nicename(String userNiceName) { this.user_nicename = userNiceName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
