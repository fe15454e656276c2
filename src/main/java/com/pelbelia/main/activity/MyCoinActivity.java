package com.pelbelia.main.activity;

import android.app.Activity;

/**
 * Blank screen: it belongs to the rest of the app.
 */
public class MyCoinActivity extends Activity {
}
