/*
 * Looks each id up in UserInfoManager and answers at once on the calling thread.
 */
package cn.jpush.im.android.utils;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.entity.UserProfile;
import cn.jpush.im.android.storage.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The users' profiles, from the local user store: those it holds.
 */
public class UserInfoFetcher {

    public static void getUserInfoList(Set<Long> uids, GetUserInfoListCallback callback) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        for (long uid : uids) {
            UserProfile profile = UserInfoManager.getInstance().getUserInfo(uid);
            // Ids without a stored profile are left out, so the list can be shorter than the set:
            // three ids with one unknown give two profiles.
            if (profile != null) {
                list.add(profile);
            }
        }
        // The code is 0 with an empty message even when no profile was found.
        callback.gotResult(0, "", list);
    }
}
