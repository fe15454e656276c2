/*
 * Shows a page in a full-screen WebView. forward passes the address as the "url" extra, which
 * onCreate reads back and loads.
 */
package com.pelbelia.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    public static void forward(Context context, String url) {
        // Subclasses such as InviteWebViewActivity start themselves with the same extra, so this
        // onCreate still finds it.
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
