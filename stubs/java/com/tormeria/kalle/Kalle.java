/*
 * Replacement of the Kalle HTTP client (served by no registry here), with just the members that the
 * beauty SDK calls: a form POST, performed off the main thread and answered on it.
 */
package com.tormeria.kalle;

import android.os.Handler;
import android.os.Looper;

import com.tormeria.kalle.simple.SimpleCallback;
import com.tormeria.kalle.simple.SimpleResponse;
import com.tormeria.kalle.simple.cache.CacheMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Kalle {

    public static FormRequest post(String url) {
        return new FormRequest(url);
    }

    public static class FormRequest {

        private final String mUrl;
        private Params mParams = new Params();

        FormRequest(String url) {
            mUrl = url;
        }

        /**
         * The tag is ignored in this stub, while Kalle keeps it so that requests can later be
         * cancelled by that tag.
         */
        public FormRequest tag(Object tag) {
            return this;
        }

        /**
         * The mode is ignored in this stub, which always goes to the network, while Kalle uses the
         * mode to decide whether to read or write its cache.
         */
        public FormRequest cacheMode(CacheMode mode) {
            return this;
        }

        public FormRequest setParams(Params params) {
            mParams = params;
            return this;
        }

        public FormRequest param(String key, Object value) {
            mParams.add(key, value);
            return this;
        }

        public void perform(final SimpleCallback<String> callback) {
            new Thread(() -> {
                SimpleResponse<String, String> response;
                try {
                    response = new SimpleResponse<>(execute(), null);
                } catch (Exception e) {
                    response = new SimpleResponse<>(null, e.toString());
                }
                final SimpleResponse<String, String> answer = response;
                new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(answer));
            }).start();
        }

        private String execute() throws Exception {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : mParams.mValues.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        }
    }
}
