/*
 * Turns a batch of synced message records into prompt messages in local conversations.
 * collectUserIds gathers each sender id into the shared userIds set, and fetchUserInfo then loads
 * those profiles through UserInfoFetcher. On success it groups the records by a one-to-one or
 * group key, hands each group to sendPrompts, and records the group in ReceivedMessageStore.
 * sendPrompts builds one PromptContent message per record and either notifies each at once or
 * posts them together as an OfflineMessageEvent. Because fetchUserInfo compares against userIds,
 * collectUserIds has to run for the batch first.
 */
package cn.jpush.im.android.helpers.handlers;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.entity.InternalConversation;
import cn.jpush.im.android.entity.UserProfile;
import cn.jpush.im.android.protocol.packets.sync.MessageRecord;
import cn.jpush.im.android.storage.ConversationManager;
import cn.jpush.im.android.storage.ReceivedMessageStore;
import cn.jpush.im.android.storage.UserInfoManager;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.Logger;
import cn.jpush.im.android.utils.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfflineMessageHandler extends MessageHandler {
    private static final String TAG = OfflineMessageHandler.class.getSimpleName();
    /**
     * Indexes in use: 0 and 4 prefix log lines, 1 is the notify and skip description, 2 is
     * appended to the prompt name, 3 ends a one-to-one grouping key.
     */
    private static final String[] STRINGS;
    /**
     * Index 0 is the success description and index 1 the failure description passed to the
     * callback.
     */
    private static final String[] CALLBACK_STRINGS;
    /**
     * When false, fetchUserInfo skips batches already stored and sendPrompts notifies each prompt.
     * When true, no skip check runs and prompts are posted as one event per conversation.
     */
    private boolean mCacheOnly;
    /**
     * A LinkedHashSet drops repeated sender ids, so the size check in gotResult counts distinct
     * senders rather than records.
     */
    private Set<Long> userIds = new LinkedHashSet<Long>();

    static {
        STRINGS = new String[]{
                decode("", 49, 17, 61, 93, 89),
                decode("", 49, 17, 61, 93, 89),
                decode("", 49, 17, 61, 93, 89),
                decode("", 49, 17, 61, 93, 89),
                decode("", 49, 17, 61, 93, 89)};
        CALLBACK_STRINGS = new String[]{
                decode("", 18, 48, 68, 29, 46),
                decode("", 18, 48, 68, 29, 46)};
    }

    public OfflineMessageHandler(boolean cacheOnly) {
        mCacheOnly = cacheOnly;
    }

    /**
     * Reverses the XOR masking of an embedded string constant.
     */
    private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = mask0;
                    break;
                case 1:
                    mask = mask1;
                    break;
                case 2:
                    mask = mask2;
                    break;
                case 3:
                    mask = mask3;
                    break;
                default:
                    mask = mask4;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
        }
        return new String(chars).intern();
    }

    @Override
    protected final void collectUserIds(String convKey, List<MessageRecord> records, int convType) {
        // Only the sender id is used here, and convKey and convType are ignored.
        for (MessageRecord record : records) {
            userIds.add(record.getFromUid());
        }
    }

    @Override
    protected final void fetchUserInfo(final List<MessageRecord> messages,
                                       final BasicCallback callback) {
        // The batch must be non-empty, because get(0) throws otherwise. Only the first record's id
        // is checked. If it is already stored, the whole batch counts as success with code 0 and
        // nothing is prompted.
        if (!mCacheOnly && ReceivedMessageStore.getInstance().contains(0L, messages.get(0).getMessageId())) {
            Logger.d(TAG, STRINGS[4] +
                    messages.get(0).getMessageId());
            CallbackDispatcher.dispatch(callback, 0, STRINGS[1]);
            return;
        }

        UserInfoFetcher.getUserInfoList(userIds, new GetUserInfoListCallback() {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> userInfo) {
                // Success needs a non-null list as long as the distinct sender set. Any shortfall
                // reports 871105, and nothing is prompted or stored.
                if (userInfo != null && userInfo.size() == userIds.size()) {
                    Map<String, List<MessageRecord>> recordsByKey = new HashMap<String,
                            List<MessageRecord>>();
                    for (MessageRecord record : messages) {
                        // A groupId of 0 marks a one-to-one record, keyed by sender plus an
                        // underscore suffix. For example, sender 42 gives "42_" plus STRINGS[3],
                        // and group 900 gives "900". sendPrompts tells the two kinds apart by the
                        // underscore.
                        String key = record.getGroupId() == 0 ? record.getFromUid() + "_" + STRINGS[3] : record.getGroupId() + "";
                        List<MessageRecord> list = recordsByKey.get(key);
                        if (list == null) {
                            list = new ArrayList<MessageRecord>();
                        }
                        list.add(record);
                        recordsByKey.put(key, list);
                    }

                    for (Map.Entry<String, List<MessageRecord>> entry : recordsByKey.entrySet()) {
                        sendPrompts(entry.getKey(), entry.getValue());
                        // Storing the records after prompting is what makes a later non-cache-only
                        // batch with the same first id hit the skip at the top.
                        ReceivedMessageStore.getInstance().addAll(0L, entry.getValue());
                    }
                    CallbackDispatcher.dispatch(callback, 0, CALLBACK_STRINGS[0]);
                } else {
                    CallbackDispatcher.dispatch(callback, 871105,
                            CALLBACK_STRINGS[1]);
                }
            }
        });
    }

    private void sendPrompts(String key, List<MessageRecord> records) {
        //通知
        UserProfile peer = null;
        InternalConversation conv = null;

        // A limit of -1 keeps trailing empty parts, so a one-to-one key always splits into at
        // least two parts. A group key splits into one.
        String[] res = key.split("_", -1);

        if (res.length > 1) {
            // If the peer has no local profile, conv stays null and the whole group is dropped
            // without a prompt.
            peer = UserInfoManager.getInstance().getUserInfo(Long.parseLong(res[0]));
            if (peer != null) {
                conv = ConversationManager.getInstance().getSingleConversation(peer.getUserName(), peer.getAppKey());
            }
        } else {
            conv = ConversationManager.getInstance().getGroupConversation(Long.parseLong(res[0]));
        }

        if (conv != null) {
            List<Message> msgs = new ArrayList<Message>();
            for (MessageRecord record : records) {
                Logger.i(TAG, STRINGS[0] + record.getMessageId());
                UserProfile user = peer;
                // In a group the sender differs per record, so it is looked up each time. A
                // missing profile leaves all three fields null.
                if (res.length <= 1) {
                    user = UserInfoManager.getInstance().getUserInfo(record.getFromUid());
                }
                String displayName = null, userName = null, appkey = null;
                if (user != null) {
                    displayName = user.getDisplayName();
                    userName = user.getUserName();
                    appkey = user.getAppKey();
                }

                // The prompt reuses the record's create time and message id, so it sorts and
                // identifies like the message it stands for.
                Message msg = conv.createMessage(new PromptContent(displayName + STRINGS[2],
                        PromptContent.PromptType.app_rprbs), "", userName, appkey,
                        record.getCreateTime(), record.getMessageId(), "");

                if (!mCacheOnly) {
                    MessageNotifier.getInstance().notifyMessage(0, STRINGS[1], msg);
                } else {
                    msgs.add(msg);
                }
            }
            // The list fills only in cache-only mode, giving at most one event per conversation.
            if (!msgs.isEmpty()) {
                EventBus.getDefault().post(new OfflineMessageEvent(conv, msgs));
            }
        }
    }

    /**
     * Returns true only for code 999.
     */
    static boolean isSystemErrorCode(int code) {
        return code == 999;
    }
}
