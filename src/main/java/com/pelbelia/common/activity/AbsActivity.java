/*
 * A base screen for subclasses that supply a layout id and may override main. mContext is set
 * before either of them runs.
 */
package com.pelbelia.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelia.main.R;

/**
 * A screen: sets the layout of getLayoutId(), then calls main().
 */
public abstract class AbsActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before main(), which may look up views in it.
        setContentView(getLayoutId());
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }

    public void setTitle(String title) {
        // The layout needs a view with the id titleView; without one, findViewById returns null.
        TextView titleView = findViewById(R.id.titleView);
        titleView.setText(title);
    }
}
