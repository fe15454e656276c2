package cn.jpush.im.android.entity;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: single with a user (target: user name and app key) or group (target: its id),
 * and the messages made in it.
 */
public class InternalConversation {

    private final String targetId;
    private final String targetAppKey;
    private final List<Message> messages = new ArrayList<Message>();

    public InternalConversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public List<Message> getAllMessage() {
        return messages;
    }

    /**
     * Makes a message in this conversation. The name and the extras are not kept here.
     */
    public Message createMessage(PromptContent content, String fromName, String fromUser, String fromAppKey,
                                 long createTime, long serverMessageId, String extras) {
        Message message = new Message(content, fromUser, fromAppKey, createTime, serverMessageId);
        messages.add(message);
        return message;
    }
}
