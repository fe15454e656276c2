/*
 * startUpload hands the caller a strategy at once. Calling its upload starts one thread, which
 * reads each file into memory, POSTs it as image/jpeg to the server's upload path and stores the
 * name from the reply in the bean.
 */
package com.pelbelia.common.upload;

import android.os.Handler;
import android.os.Looper;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.FileUtil;
import com.pelbelia.common.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UploadUtil {

    private static final String TAG = "UploadUtil";

    /**
     * Hands on the strategy that uploads each image to the app's server, one after another, and
     * fills in the remote names; onFinish comes on the main thread.
     */
    public static void startUpload(CommonCallback<UploadStrategy> commonCallback) {
        commonCallback.callback((list, compress, callback) -> new Thread(() -> {
            boolean success = true;
            try {
                // The first failure ends the loop. Beans before it keep their remote names, later
                // ones stay unset, and success is false for the whole list.
                for (UploadBean bean : list) {
                    ByteArrayOutputStream image = new ByteArrayOutputStream();
                    try (InputStream in = new FileInputStream(bean.getOriginFile())) {
                        FileUtil.copy(in, image);
                    }
                    String text = HttpClient.execute(CommonAppConfig.HOST + "/api/upload", image.toByteArray(), "image/jpeg");
                    // Reads info[0].name from a reply such as {"info":[{"name":"a.jpg"}]}.
                    bean.setRemoteFileName(new JSONObject(text).getJSONArray("info").getJSONObject(0).getString("name"));
                }
            } catch (IOException | JSONException e) {
                L.e(TAG, e.toString());
                success = false;
            }
            final boolean done = success;
            // Posted to the main looper, so the callback runs on the UI thread with the same list
            // instance that was passed in.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(list, done));
        }).start());
    }
}
