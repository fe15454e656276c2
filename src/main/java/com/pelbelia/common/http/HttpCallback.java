package com.pelbelia.common.http;

/**
 * Answered on the main thread: onSuccess with the server's code, msg and the JSON text of each
 * element of info, then onFinish, also after a failed request.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onFinish() {
    }
}
