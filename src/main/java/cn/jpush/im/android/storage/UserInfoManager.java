/*
 * One in-memory map from user id to profile, shared by the whole process. insertOrUpdate replaces
 * any profile with the same id, and getUserInfo returns null for an id that was never stored.
 */
package cn.jpush.im.android.storage;

import cn.jpush.im.android.entity.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's local user store, filled by the user sync.
 */
public class UserInfoManager {

    private static final UserInfoManager sInstance = new UserInfoManager();
    private final Map<Long, UserProfile> users = new HashMap<Long, UserProfile>();

    public static UserInfoManager getInstance() {
        return sInstance;
    }

    public synchronized void insertOrUpdate(UserProfile profile) {
        users.put(profile.getUserID(), profile);
    }

    public synchronized UserProfile getUserInfo(long uid) {
        return users.get(uid);
    }
}
