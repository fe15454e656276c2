/*
 * forward starts this screen with five strings as extras, keyed name, mobile, auth_desc, img1 and
 * img2 in the order of its arguments. A reader of the intent must use the same keys.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Blank screen: it belongs to the rest of the app.
 */
public class AdvertActivity extends Activity {

    public static void forward(Context context, String name, String mobile, String authDesc, String img1, String img2) {
        context.startActivity(new Intent(context, AdvertActivity.class).putExtra("name", name)
                .putExtra("mobile", mobile).putExtra("auth_desc", authDesc).putExtra("img1", img1).putExtra("img2", img2));
    }
}
