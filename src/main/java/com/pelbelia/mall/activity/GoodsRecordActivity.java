package com.pelbelia.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Blank screen: it belongs to the rest of the app.
 */
public class GoodsRecordActivity extends Activity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, GoodsRecordActivity.class));
    }
}
