/*
 * A WebViewActivity started under its own class. It uses the same "url" extra, so the inherited
 * onCreate loads the page.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.WebViewActivity;

public class InviteWebViewActivity extends WebViewActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, InviteWebViewActivity.class).putExtra("url", url));
    }
}
