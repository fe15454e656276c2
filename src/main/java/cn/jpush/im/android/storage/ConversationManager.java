/*
 * A process-wide cache that returns one InternalConversation per key and creates it on the first
 * request. Single conversations are keyed by user name and app key, group conversations by id, and
 * the two use different prefixes so they cannot collide. The lookup-and-create step is
 * synchronized, so concurrent callers for the same key get one object.
 */
package cn.jpush.im.android.storage;

import cn.jpush.im.android.entity.InternalConversation;

import java.util.HashMap;
import java.util.Map;

public class ConversationManager {

    private static final ConversationManager sInstance = new ConversationManager();
    private final Map<String, InternalConversation> conversations = new HashMap<String, InternalConversation>();

    public static ConversationManager getInstance() {
        return sInstance;
    }

    public InternalConversation getSingleConversation(String userName, String appKey) {
        // For example, user "u1" in app "k" gives key "single:u1:k" and target id "u1". The app
        // key is part of the key but not of the target.
        return getConversation("single:" + userName + ":" + appKey, userName);
    }

    public InternalConversation getGroupConversation(long groupId) {
        return getConversation("group:" + groupId, String.valueOf(groupId));
    }

    private synchronized InternalConversation getConversation(String key, String targetId) {
        InternalConversation conv = conversations.get(key);
        if (conv == null) {
            conv = new InternalConversation(targetId);
            conversations.put(key, conv);
        }
        return conv;
    }
}
