/*
 * Writes a message to Android's log at error level under the given tag.
 */
package com.pelbelia.common.utils;

import android.util.Log;

public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
