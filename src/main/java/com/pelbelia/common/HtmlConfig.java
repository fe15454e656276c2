/*
 * Page addresses built from the server host when the class is first loaded.
 */
package com.pelbelia.common;

public class HtmlConfig {

    //赚钱
    public static final String MAKE_MONEY = CommonAppConfig.HOST + "/h5/make_money";
    //开播权限
    public static final String LIVE_PERMISSION = CommonAppConfig.HOST + "/h5/live_permission";
}
