/*
 * Groups the records by conversation in first-seen order, through a LinkedHashMap, and passes each
 * group to collectUserIds with its type. After that, fetchUserInfo gets the whole ungrouped list
 * and the callback. Subclasses supply both steps, and because handle is final this order cannot
 * change.
 */
package cn.jpush.im.android.helpers.handlers;

import cn.jpush.im.android.protocol.packets.sync.MessageRecord;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the records that the SDK's sync hands over: the senders of each conversation's records
 * are collected, then their profiles fetched.
 */
public abstract class MessageHandler {

    public static final int SINGLE = 0;
    public static final int GROUP = 1;

    public final void handle(List<MessageRecord> records, BasicCallback callback) {
        Map<String, List<MessageRecord>> conversations = new LinkedHashMap<String, List<MessageRecord>>();
        for (MessageRecord record : records) {
            // Group id 0 means a single conversation, keyed by its sender. A record from uid 7
            // with group 0 gives "0:7", and one with group 42 gives "1:42", so single and group
            // keys never collide.
            String key = record.getGroupId() == 0 ? SINGLE + ":" + record.getFromUid() : GROUP + ":" + record.getGroupId();
            if (!conversations.containsKey(key)) {
                conversations.put(key, new ArrayList<MessageRecord>());
            }
            conversations.get(key).add(record);
        }
        for (Map.Entry<String, List<MessageRecord>> entry : conversations.entrySet()) {
            // Each list has at least one record, and all of its records share the key, so the
            // group id of the first one decides the type.
            collectUserIds(entry.getKey(), entry.getValue(), entry.getValue().get(0).getGroupId() == 0 ? SINGLE : GROUP);
        }
        // This runs after every group has been passed on. An empty records list skips both loops
        // and comes straight here.
        fetchUserInfo(records, callback);
    }

    protected abstract void collectUserIds(String convKey, List<MessageRecord> records, int convType);

    protected abstract void fetchUserInfo(List<MessageRecord> messages, BasicCallback callback);
}
