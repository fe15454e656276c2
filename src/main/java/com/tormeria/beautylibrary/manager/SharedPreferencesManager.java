/*
 * Wraps one private preferences file named mhsdk that holds string entries; a missing key reads as
 * null.
 */
package com.tormeria.beautylibrary.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's local store: the verification note and the sticker cache.
 */
public class SharedPreferencesManager {

    private SharedPreferences mPreferences;

    public SharedPreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences("mhsdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a getString right
        // afterwards already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
