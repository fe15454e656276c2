package cn.jpush.im.android.entity;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * A user's profile as the local user store keeps it.
 */
public class UserProfile extends UserInfo {

    public UserProfile(long uid, String userName, String appKey, String nickname) {
        this.userID = uid;
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
    }

    /**
     * The nickname, or the user name where there is none.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }
}
