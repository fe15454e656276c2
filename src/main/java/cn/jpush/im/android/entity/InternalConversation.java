/*
 * A conversation identified by a target id fixed at construction, which also builds the messages
 * for it. ConversationManager hands out one shared instance per conversation key, so two lookups
 * of the same key give the same object.
 */
package cn.jpush.im.android.entity;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.model.Message;

/**
 * A conversation, single (target: the user name) or group (target: its id).
 */
public class InternalConversation {

    private final String targetId;

    public InternalConversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message createMessage(PromptContent content, String fromName, String fromUser, String fromAppKey,
                                 long createTime, long serverMessageId, String extras) {
        return new Message(content, fromUser, serverMessageId);
    }
}
