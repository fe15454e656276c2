/*
 * Sends the package name, the app key and the verify key to the licence server, then records the
 * outcome in two flags and, through SDKManager, in the stored verification note. Callers call
 * setVerifyKey, then startVerify, then poll isVerEnd until it is true before reading
 * isVerifyAccess. SDKManager.init must have run first, for the app key and the note.
 */
package com.tormeria.beautylibrary.manager;

import android.content.Context;

import com.tormeria.kalle.Kalle;
import com.tormeria.kalle.simple.SimpleCallback;
import com.tormeria.kalle.simple.SimpleResponse;
import com.tormeria.kalle.simple.cache.CacheMode;

import org.json.JSONObject;

/**
 * Asks the vendor's licence server whether the key is granted. An answer that is not code 0, or no
 * answer, is a refusal.
 */
public class VerifyManager {

    private static final String VERIFY_URL = "https://api.beautyservice.example/appapi/verify/index";
    private static final VerifyManager sInstance = new VerifyManager();
    private Context mContext;
    private String mVerifyKey;
    private boolean mVerEnd;
    private boolean mVerifyAccess;

    public static VerifyManager getInstance() {
        return sInstance;
    }

    public void setVerifyKey(Context context, String verifyKey) {
        mContext = context;
        mVerifyKey = verifyKey;
    }

    public void startVerify() {
        // Both flags are reset before sending, so polling that starts now waits for this answer
        // and not an earlier one.
        mVerEnd = false;
        mVerifyAccess = false;
        Kalle.post(VERIFY_URL)
                .tag("verify")
                .cacheMode(CacheMode.NETWORK)
                .param("package_name", mContext.getPackageName())
                .param("app_key", SDKManager.getInstance().getAppKey())
                .param("ver_key", mVerifyKey)
                .perform(new SimpleCallback<String>() {

                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        // Starts empty, so any answer that is not a valid code 0 replaces an
                        // earlier note with {}, which clears the secret key and the version type.
                        JSONObject note = new JSONObject();
                        try {
                            // A body of {"code":0,"info":{…}} grants access and keeps info, and
                            // {"code":1} leaves access false. A failed request, a body that is not
                            // JSON, one without code, or code 0 without info all throw into the
                            // catch.
                            JSONObject jsonObject = new JSONObject(response.succeed());
                            if (jsonObject.getInt("code") == 0) {
                                note = jsonObject.getJSONObject("info");
                                mVerifyAccess = true;
                            }
                        } catch (Exception e) {
                            LogManager.getInstance().writeData("verify refused: " + response.failed());
                        }
                        SDKManager.getInstance().setVerNote(note);
                        // Set last, after the note is stored, so a caller that sees isVerEnd true
                        // can already read the new note.
                        mVerEnd = true;
                    }
                });
    }

    public boolean isVerEnd() {
        return mVerEnd;
    }

    public boolean isVerifyAccess() {
        return mVerifyAccess;
    }
}
