/*
 * A base user record with protected fields that subclasses such as UserProfile fill in. Here only
 * the id, name and app key have getters.
 */
package cn.jpush.im.android.api.model;

public class UserInfo {

    protected long userID;
    protected String userName;
    protected String appKey;
    protected String nickname;

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }
}
