/*
 * An immutable message made of prompt content, the sender's user name and the server message id,
 * each set once in the constructor. InternalConversation.createMessage builds these, and
 * MessageNotifier posts them.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.PromptContent;

public class Message {

    private final PromptContent content;
    private final String fromUser;
    private final long serverMessageId;

    public Message(PromptContent content, String fromUser, long serverMessageId) {
        this.content = content;
        this.fromUser = fromUser;
        this.serverMessageId = serverMessageId;
    }

    public PromptContent getContent() {
        return content;
    }

    public String getFromUser() {
        return fromUser;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }
}
