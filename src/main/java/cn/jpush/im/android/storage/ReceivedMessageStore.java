/*
 * An in-memory set of "owner:messageId" strings, so the same message id is recorded separately for
 * each owner. addAll marks a batch and contains checks one, and both lock the instance.
 */
package cn.jpush.im.android.storage;

import cn.jpush.im.android.protocol.packets.sync.MessageRecord;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ids of the messages received, by owner.
 */
public class ReceivedMessageStore {

    private static final ReceivedMessageStore sInstance = new ReceivedMessageStore();
    private final Set<String> received = new HashSet<String>();

    public static ReceivedMessageStore getInstance() {
        return sInstance;
    }

    public synchronized boolean contains(long owner, long messageId) {
        // Owner 5 and message 9 look up "5:9", the same form that addAll stores.
        return received.contains(owner + ":" + messageId);
    }

    public synchronized void addAll(long owner, List<MessageRecord> records) {
        for (MessageRecord record : records) {
            received.add(owner + ":" + record.getMessageId());
        }
    }
}
