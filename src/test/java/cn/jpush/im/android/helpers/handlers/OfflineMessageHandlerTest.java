/*
 * Feeds sync message records to OfflineMessageHandler and checks what reaches the EventBus
 * subscribers. The test class is itself the subscriber: one method records offline-message events
 * as target:id:prompt, the other records single messages as sender:id, and each run's callback
 * code is recorded alongside them.
 */
package cn.jpush.im.android.helpers.handlers;

import static org.junit.Assert.assertEquals;

import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.entity.UserProfile;
import cn.jpush.im.android.protocol.packets.sync.MessageRecord;
import cn.jpush.im.android.storage.UserInfoManager;
import cn.jpush.im.api.BasicCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/**
 * The README's example: two users in the local store, records of a single conversation
 * (group id 0) and of a group, in cache-only and in live mode.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMessageHandlerTest {

    private final List<String> arrived = new ArrayList<>();

    @Subscribe
    public void onEvent(OfflineMessageEvent event) {
        for (Message message : event.getOfflineMessageList()) {
            arrived.add(event.getConversation().getTargetId() + ":" + message.getServerMessageId()
                    + ":" + message.getContent().getPromptText());
        }
    }

    @Subscribe
    public void onEvent(Message message) {
        arrived.add(message.getFromUser() + ":" + message.getServerMessageId());
    }

    private String handle(boolean cacheOnly, MessageRecord... records) {
        // A one-element array lets the anonymous callback write the code. It is read as soon as
        // handle returns, so the callback must already have run, or the result is null.
        String[] result = new String[1];
        new OfflineMessageHandler(cacheOnly).handle(Arrays.asList(records), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                result[0] = String.valueOf(responseCode);
                arrived.add("callback " + responseCode);
            }
        });
        return result[0];
    }

    @Test
    public void promptsArriveByConversationAndMode() {
        UserInfoManager.getInstance().insertOrUpdate(new UserProfile(1, "ann", "key", "Ann"));
        UserInfoManager.getInstance().insertOrUpdate(new UserProfile(2, "bob", "key", ""));
        EventBus.getDefault().register(this);
        // Cache-only mode: the test expects offline-message events whose prompt is the sender's
        // nickname, or the username when the nickname is empty, as for bob.
        assertEquals("0", handle(true, new MessageRecord(1, 11, 0, 1000), new MessageRecord(1, 12, 7, 1001),
                new MessageRecord(2, 13, 7, 1002)));
        // Live mode: the test expects each record as a single message event instead.
        assertEquals("0", handle(false, new MessageRecord(2, 21, 0, 1000), new MessageRecord(1, 22, 8, 1001)));
        // The same record a second time still answers 0 but adds no second bob:21.
        assertEquals("0", handle(false, new MessageRecord(2, 21, 0, 1000)));
        // User 3 is not in the store: the code is 871105 and nothing arrives.
        assertEquals("871105", handle(false, new MessageRecord(3, 31, 0, 1000)));
        System.out.println("arrived: " + arrived);
        // Natural order puts digits before lower-case letters, so the group 7 entries come first;
        // sorting makes the check independent of delivery order.
        arrived.sort(null);
        assertEquals(Arrays.asList("7:12:Ann", "7:13:bob", "ann:11:Ann", "ann:22", "bob:21", "callback 0", "callback 0",
                "callback 0", "callback 871105"), arrived);
    }
}
