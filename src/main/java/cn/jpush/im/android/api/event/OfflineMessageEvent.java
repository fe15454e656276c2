/*
 * Pairs a conversation with its list of messages. Both are fixed at construction and handed back
 * as given, with no copy. The code that posts the event owns the list, and any later change to it
 * shows through getOfflineMessageList.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.entity.InternalConversation;

import java.util.List;

/**
 * The messages that came in a conversation while the app was away.
 */
public class OfflineMessageEvent {

    private final InternalConversation conversation;
    private final List<Message> offlineMessageList;

    public OfflineMessageEvent(InternalConversation conversation, List<Message> offlineMessageList) {
        this.conversation = conversation;
        this.offlineMessageList = offlineMessageList;
    }

    public InternalConversation getConversation() {
        return conversation;
    }

    public List<Message> getOfflineMessageList() {
        return offlineMessageList;
    }
}
