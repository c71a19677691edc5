package com.welnenix.live.bean;

import com.welnenix.common.bean.UserBean;

/**
 * A party member; an avatar of "1" marks an empty seat.
 */
public class Userlist extends UserBean {
}
