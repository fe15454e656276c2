package cn.jpush.im.android.protocol.packets.sync;

/**
 * A message as the sync hands it over; the group id is 0 in a single conversation.
 */
public class MessageRecord {

    private final long fromUid;
    private final long messageId;
    private final long groupId;
    private final long createTime;

    public MessageRecord(long fromUid, long messageId, long groupId, long createTime) {
        this.fromUid = fromUid;
        this.messageId = messageId;
        this.groupId = groupId;
        this.createTime = createTime;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
