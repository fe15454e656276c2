/*
 * Starts activities by their fully qualified class name through setClassName, so the class is
 * looked up only when the intent is started.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens screens of the main part by name.
 */
public class RouteUtil {

    //收益明细
    public static void forwardCash(Context context) {
        forward(context, "com.pelbelia.main.activity.CashActivity");
    }

    //我的钱包
    public static void forwardMyCoin(Context context) {
        forward(context, "com.pelbelia.main.activity.MyCoinActivity");
    }

    private static void forward(Context context, String className) {
        // setClassName uses the context's own package, so the activity must belong to this app.
        context.startActivity(new Intent().setClassName(context, className));
    }
}
