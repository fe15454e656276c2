/*
 * Caps an EditText at mLimit characters and shows the current length and the limit in mCount
 * through the text_count string.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.main.R;

public class MyTextWatcher implements TextWatcher {

    private EditText mEditText;
    private int mLimit;
    private Context mContext;
    private TextView mCount;

    public MyTextWatcher(EditText editText, int limit, Context context, TextView count) {
        mEditText = editText;
        mLimit = limit;
        mContext = context;
        mCount = count;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mLimit) {
            // For example, with a limit of 5, pasting up to 7 characters keeps the first 5.
            // setText fires afterTextChanged again with text now within the limit, and that call
            // updates the count, so this one returns.
            mEditText.setText(s.subSequence(0, mLimit));
            // Puts the cursor at the end, because setText resets it.
            mEditText.setSelection(mLimit);
            return;
        }
        mCount.setText(mContext.getString(R.string.text_count, s.length(), mLimit));
    }
}
