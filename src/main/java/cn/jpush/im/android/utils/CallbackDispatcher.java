/*
 * Calls a BasicCallback with the code and message, and does nothing when the callback is null.
 */
package cn.jpush.im.android.utils;

import cn.jpush.im.api.BasicCallback;

public class CallbackDispatcher {

    public static void dispatch(BasicCallback callback, int responseCode, String responseMessage) {
        if (callback != null) {
            callback.gotResult(responseCode, responseMessage);
        }
    }
}
