/*
 * Holds the SDK's shared state in one instance: init stores the application context, the app key
 * and the preferences store, and the other methods rely on init having run. The verification
 * answer is kept as one JSON string under ver_note; getSecretKey and getVersionType each read one
 * field from it, and clearVerNote removes it.
 */
package com.tormeria.beautylibrary.manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's state. The secret key and the version type come only from a granted licence
 * verification, kept as the verification note.
 */
public class SDKManager {

    private static final String VER_NOTE = "ver_note";
    private static final SDKManager sInstance = new SDKManager();
    private Context mContext;
    private String mAppKey;
    private SharedPreferencesManager mSharedPreferencesManager;

    public static SDKManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String appKey) {
        // The application context lives as long as the process, so the singleton keeps no Activity
        // alive.
        mContext = context.getApplicationContext();
        mAppKey = appKey;
        mSharedPreferencesManager = new SharedPreferencesManager(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    public String getAppKey() {
        return mAppKey;
    }

    public SharedPreferencesManager getSharedPreferencesManager() {
        return mSharedPreferencesManager;
    }

    /**
     * Package-private; VerifyManager calls it with the server's info object, or with an empty
     * object on refusal.
     */
    void setVerNote(JSONObject note) {
        mSharedPreferencesManager.putString(VER_NOTE, note.toString());
    }

    public String getSecretKey() {
        return getVerNote("secret_key");
    }

    /**
     * "1" pro, "2" simple
     */
    public String getVersionType() {
        return getVerNote("version_type");
    }

    private String getVerNote(String name) {
        String note = mSharedPreferencesManager.getString(VER_NOTE);
        try {
            // Null in three cases: no note, a note that is not valid JSON, or a note without the
            // field, as after a refusal, when the stored note is {}.
            return note == null ? null : new JSONObject(note).optString(name, null);
        } catch (JSONException e) {
            return null;
        }
    }

    public void clearVerNote() {
        mSharedPreferencesManager.remove(VER_NOTE);
    }
}
