/*
 * Builds the main module's API calls: each method posts to the server's /api/ path through
 * HttpClient and tags the request with the endpoint's name, so cancel can drop it by that same
 * string.
 */
package com.pelbelia.main.http;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class MainHttpUtil {

    /**
     * Computed once when the class loads, so HOST must already hold its final value by then.
     */
    private static final String API = CommonAppConfig.HOST + "/api/";

    /**
     * Shared by fire-and-forget calls: a successful answer is ignored.
     */
    private static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
        }
    };

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 修改密码
     */
    public static void modifyPwd(String code, String oldPwd, String pwd, String pwd2, HttpCallback callback) {
        // The trailing arguments alternate parameter names and values; the old password goes as
        // oldpass and the confirmation as pass2.
        HttpClient.post("modifyPwd", API + "modifyPwd", callback,
                "code", code, "oldpass", oldPwd, "pass", pwd, "pass2", pwd2);
    }

    /**
     * 上传推送绑定, an empty id clears it
     */
    public static void upUserPush(String pushId) {
        HttpClient.post("upUserPush", API + "upUserPush", NO_CALLBACK, "pushid", pushId);
    }

    /**
     * 获取广告商信息
     */
    public static void getAdvertiserInfo(HttpCallback callback) {
        HttpClient.post("getAdvertiserInfo", API + "getAdvertiserInfo", callback);
    }

    /**
     * 申请成为广告商, with the remote names of the uploaded images
     */
    public static void setAdvertiser(String username, String mobile, String authDesc, String img1, String img2,
                                     HttpCallback callback) {
        // Both image names go in the same request as the text fields, as img1 and img2.
        HttpClient.post("setAdvertiser", API + "setAdvertiser", callback, "username", username,
                "mobile", mobile, "auth_desc", authDesc, "img1", img1, "img2", img2);
    }
}
