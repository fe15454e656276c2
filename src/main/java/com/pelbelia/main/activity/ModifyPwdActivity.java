/*
 * Change-password screen with four inputs: phone code, current password, new password and
 * confirmation. The button runs modifyPwd, which checks the inputs locally before calling
 * MainHttpUtil.modifyPwd. A result code of 0 shows a success toast and logs the user out. Any
 * other code shows the server message and keeps the screen open. onDestroy cancels the request
 * tagged "modifyPwd".
 */
package com.pelbelia.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码页面
 */
public class ModifyPwdActivity extends AbsActivity {

    private EditText mPhoneCodeET;
    private EditText mOriginalPwdET;
    private EditText mNewPwdET;
    private EditText mConfirmNewPwdET;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void main() {
        super.main();
        TextView tvTitleView = findViewById(R.id.titleView);
        TextView tvModifyPwdBtn = findViewById(R.id.modify_pwd_btn);
        mPhoneCodeET = findViewById(R.id.phone_code_et);
        mOriginalPwdET = findViewById(R.id.original_pwd_et);
        mNewPwdET = findViewById(R.id.new_pwd_et);
        mConfirmNewPwdET = findViewById(R.id.confirm_new_pwd_et);

        tvTitleView.setText(R.string.modify_pwd_title);
        tvModifyPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPwd();
            }
        });
    }

    /**
     * Checks each field for emptiness in on-screen order, then that new and confirm match. The
     * first failure shows its own toast and no request is sent.
     */
    private void modifyPwd() {
        String phoneCode = mPhoneCodeET.getText().toString();
        String originalPwd = mOriginalPwdET.getText().toString();
        String newPwd = mNewPwdET.getText().toString();
        String confirmNewPwd = mConfirmNewPwdET.getText().toString();
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.show(R.string.login_input_phone);
            return;
        }
        if (TextUtils.isEmpty(originalPwd)) {
            ToastUtil.show(R.string.modify_org_pwd);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.show(R.string.modify_new_pwd);
            return;
        }
        if (TextUtils.isEmpty(confirmNewPwd)) {
            ToastUtil.show(R.string.modify_confirm_new_pwd);
            return;
        }
        // Compares content, not identity; for example "abc1" and "abc1" pass, "abc1" and "abc2"
        // stop here.
        if (!TextUtils.equals(newPwd, confirmNewPwd)) {
            ToastUtil.show(R.string.modify_pwd_not_consistent);
            return;
        }

        // The confirmation is sent as well, although it already equals newPwd at this point.
        MainHttpUtil.modifyPwd(phoneCode, originalPwd, newPwd, confirmNewPwd, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show(R.string.modify_pwd_success);
                    logout();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Clears the push id on the server and posts LoginInvalidEvent so that subscribed screens can
     * close. It then opens the login screen and finishes this one.
     */
    private void logout() {
        MainHttpUtil.upUserPush("");
        EventBus.getDefault().post(new LoginInvalidEvent());
        LoginActivity.forward(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a request still in flight so its callback does not run after the screen is gone.
        MainHttpUtil.cancel("modifyPwd");
    }
}
