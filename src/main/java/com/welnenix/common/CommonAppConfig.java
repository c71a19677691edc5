/*
 * Holds, in one process-wide instance, the backend host and the signed-in uid, token and user that
 * CommonHttpUtil puts into every request. setLoginInfo must run before requests carry a real uid
 * and token; until then the getters return null, and getHost needs CommonApplication.onCreate to
 * have run.
 */
package com.welnenix.common;

import com.welnenix.common.bean.UserBean;
import com.welnenix.common.utils.WordUtil;

/**
 * The backend's address and the signed-in user.
 */
public class CommonAppConfig {

    private static CommonAppConfig sInstance;
    private String mUid;
    private String mToken;
    private UserBean mUserBean;

    /**
     * Synchronized so that two threads asking at the same time cannot each build an instance.
     */
    public static synchronized CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    /**
     * The backend's address, from the host setting in res/values/strings.xml.
     */
    public String getHost() {
        return WordUtil.getString(R.string.host);
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setLoginInfo(String uid, String token, UserBean userBean) {
        mUid = uid;
        mToken = token;
        mUserBean = userBean;
    }
}
