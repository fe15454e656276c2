/*
 * post builds a form body, runs execute on a new thread and hands the answer back on the main
 * thread. There, answer parses the JSON into code, msg and info for the callback. sCalls maps a
 * token object for each request to its tag. cancel removes every entry with that tag, and a
 * finished request whose token is gone returns without calling back.
 */
package com.pelbelia.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelbelia.common.utils.FileUtil;
import com.pelbelia.common.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the app's server. Answers come on the main thread, where the open requests are kept
 * by tag, so that a cancelled request calls nothing back.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are a fresh Object per request rather than the tag, so many requests may share one tag
     * and cancel drops them all.
     */
    private static final Map<Object, String> sCalls = new HashMap<>();

    /**
     * POSTs the body and returns the server's answer as text. Not on the main thread.
     */
    public static String execute(String url, byte[] body, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each to connect and to read; a timeout reaches the caller as an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // setDoOutput makes HttpURLConnection send a POST carrying the body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // For an error status, getInputStream throws IOException, so the caller never sees the
        // body of an error reply.
        try (InputStream in = conn.getInputStream()) {
            FileUtil.copy(in, text);
        }
        // The reply is decoded as UTF-8 whatever charset the server names.
        return text.toString("UTF-8");
    }

    /**
     * POSTs the params, given as name and value in turn, as a form under the tag.
     */
    public static void post(String tag, String url, HttpCallback callback, String... params) {
        Object call = new Object();
        // The token is registered before the thread starts, so the entry exists when the answer
        // arrives.
        sCalls.put(call, tag);
        StringBuilder form = new StringBuilder();
        // Names and values alternate, and params must hold an even count. ("uid", "7", "name", "a
        // b") gives uid=7&name=a%20b; only the values are encoded.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(Uri.encode(params[i + 1]));
        }
        byte[] body = form.toString().getBytes();
        new Thread(() -> {
            String answer = null;
            try {
                answer = execute(url, body, "application/x-www-form-urlencoded");
            } catch (IOException e) {
                L.e(TAG, url + " " + e);
            }
            // The answer is copied into an effectively final local so that the main-thread lambda
            // can capture it.
            String text = answer;
            sHandler.post(() -> {
                // A null removal means cancel ran for this tag first, and then neither onSuccess
                // nor onFinish is called.
                if (sCalls.remove(call) == null) {
                    return;
                }
                // A failed request skips onSuccess but still reaches onFinish.
                if (text != null) {
                    answer(text, callback);
                }
                callback.onFinish();
            });
        }).start();
    }

    private static void answer(String text, HttpCallback callback) {
        try {
            JSONObject json = new JSONObject(text);
            // Every element of info, object or not, becomes its JSON text: [{"a":1},2] gives
            // {"a":1} and 2.
            JSONArray array = json.getJSONArray("info");
            String[] info = new String[array.length()];
            for (int i = 0; i < info.length; i++) {
                info[i] = array.get(i).toString();
            }
            callback.onSuccess(json.getInt("code"), json.getString("msg"), info);
        } catch (JSONException e) {
            L.e(TAG, text + " " + e);
        }
    }

    public static void cancel(String tag) {
        // Removing through the values view deletes every entry whose tag equals this one.
        sCalls.values().removeAll(Collections.singleton(tag));
    }
}
