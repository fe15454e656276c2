/*
 * Settings read from the app's resources. The server host is read once, when the class loads, and
 * the agent switch is read on each call. Both go through CommonAppContext.sInstance, so they work
 * only after the application's onCreate.
 */
package com.pelbelia.common;

import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;

public class CommonAppConfig {

    //服务器地址, a setting: R.string.host
    public static final String HOST = WordUtil.getString(R.string.host);

    private static final CommonAppConfig sInstance = new CommonAppConfig();

    public static CommonAppConfig getInstance() {
        return sInstance;
    }

    /**
     * 分销开关, a setting: R.bool.agent_switch
     */
    public boolean isAgentSwitch() {
        return CommonAppContext.sInstance.getResources().getBoolean(R.bool.agent_switch);
    }
}
