package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.PromptContent;

public class Message {

    private final PromptContent content;
    private final String fromUser;
    private final String fromAppKey;
    private final long createTime;
    private final long serverMessageId;

    public Message(PromptContent content, String fromUser, String fromAppKey, long createTime, long serverMessageId) {
        this.content = content;
        this.fromUser = fromUser;
        this.fromAppKey = fromAppKey;
        this.createTime = createTime;
        this.serverMessageId = serverMessageId;
    }

    public PromptContent getContent() {
        return content;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }
}
