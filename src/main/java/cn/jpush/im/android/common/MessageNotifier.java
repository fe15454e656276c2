/*
 * A single shared notifier that posts messages on the default EventBus.
 */
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifier {

    private static final MessageNotifier sInstance = new MessageNotifier();

    public static MessageNotifier getInstance() {
        return sInstance;
    }

    public void notifyMessage(int responseCode, String responseMessage, Message message) {
        // The post goes to the default bus, so only subscribers registered there for the Message
        // type receive it.
        EventBus.getDefault().post(message);
    }
}
