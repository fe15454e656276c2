package com.pelbelia.live.activity;

import android.app.Activity;

/**
 * Blank screen: it belongs to the rest of the app.
 */
public class RoomManageActivity extends Activity {
}
