/*
 * Lets a user reset a password by phone number. The captcha button checks the phone and asks for a
 * code (request 101). The submit button checks all four fields and sends phone, new password and
 * code (request 1). Both replies arrive in onResponse, which branches on the request code: a
 * successful 1 finishes the host activity with result 200, and a successful 101 locks the captcha
 * button and starts a fresh one-second Timer. The Timer is shared with onDestroy(), which cancels
 * it.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;
import java.util.Timer;

public class Alter_KeyFrag extends NetFragment {

    private EditText phoneInput;
    private EditText newPasswordInput, confirmPasswordInput, captchaInput;
    private View submitButton;
    TextView getCaptchaButton;
    Timer timer = null;
    /**
     * Reset to 90 each time a code is sent, just before the countdown task is scheduled.
     */
    int countdown = 90;

    private void initViews(View rootView) {
        submitButton = rootView.findViewById(R.id.tv_new_key_submit_alter_key);
        // Both buttons register this fragment as their click listener, and onViewClicked tells
        // them apart by identity.
        submitButton.setOnClickListener(this);
        captchaInput = (EditText) rootView.findViewById(R.id.et_captcha_alter_key);
        newPasswordInput = (EditText) rootView.findViewById(R.id.tv_new_one_key_alter_key);
        confirmPasswordInput = (EditText) rootView.findViewById(R.id.tv_new_two_key_alter_key);
        getCaptchaButton = (TextView) rootView.findViewById(R.id.tv_captcha_get_alter_key);
        getCaptchaButton.setOnClickListener(this);
        // Created up front so that timer.cancel() in onDestroy() has a non-null Timer even if no code was
        // ever requested.
        timer = new Timer();
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone_alter_key);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_alterkey, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onViewClicked(View v) {
        // The checks stop at the first failure, and each failure shows its own toast. They run in
        // this order: captcha present, phone present, phone format, both passwords present,
        // length, then equality.
        if (v == submitButton) {
            String phone = phoneInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            String captcha = captchaInput.getText().toString().trim();
            if (StringUtil.isEmpty(captcha)) {
                ToastUtil.showToast(getContext(), "请输入验证码", 1);
            } else if (StringUtil.isEmpty(phone)) {
                ToastUtil.showToast(getContext(), "手机号不能为空", 1);
            } else if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtil.showToast(getContext(), "请输入正确手机号", 1);
            } else {
                if (StringUtil.isEmpty(newPassword) || StringUtil.isEmpty(confirmPassword)) {
                    ToastUtil.showToast(getContext(), "密码不能为空", 1);
                } else if (confirmPassword.getBytes().length < 6 || newPassword.getBytes().length < 6) {
                    ToastUtil.showToast(getContext(), "密码不能小于六位", 1);
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showToast(getContext(), "请输入相同新密码", 1);
                } else {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("phone", phone);
                    data.put("newPassword", newPassword);
                    data.put("code", captcha);
                    // Request code 1 tells onResponse to close the activity with result 200 on
                    // success.
                    requestWithMap(getContext(), ApiUrls.changePasswordUrl, data, 1);
                }
            }
        } else if (v == getCaptchaButton) {
            String phone = phoneInput.getText().toString().trim();
            if (StringUtil.isEmpty(phone)) {
                ToastUtil.showToast(getContext(), "手机号不能为空", 1);
            } else if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtil.showToast(getContext(), "请输入正确手机号", 1);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                // Request code 101 tells onResponse to start the resend countdown on success. The
                // captcha field is not needed for this request.
                requestAsync(ApiUrls.changePasswordCodeUrl, params, 101);
            }
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        Logger.log(json);
        // parseObjResult returns null for unparsable, null or empty JSON, and this path reports
        // that as a network failure.
        ObjNetResultBean netResult = JsonParser.parseObjResult(json);
        if (netResult == null) {
            ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 1);
            return;
        }
        // Only status 200 counts as success. Any other status shows the server's message after the
        // error prefix.
        if (netResult.getStatusCode() == 200) {
            if (requestCode == 1) {
                getActivity().setResult(200);
                getActivity().finish();
            } else if (requestCode == 101) {
                // Blocks repeat code requests while the countdown runs.
                getCaptchaButton.setClickable(false);
                countdown = 90;
                // The Timer made with the views, or by an earlier code, is released first.
                timer.cancel();
                timer = new Timer();
                // A cancelled Timer throws if asked to schedule again, so the fresh instance above
                // is required. The first tick comes after 1000 ms, then one every 1000 ms.
                timer.schedule(new CountdownTask(this), 1000, 1000);
                ToastUtil.showToast(getContext(), "验证码已发送", 1);
            }
        } else {
            ToastUtil.showToast(getContext(), "操作错误" + netResult.getMessage(), 1);
        }
    }

    @Override
    public void onDestroy() {
        // Stops pending countdown ticks before the superclass handles onDestroy().
        timer.cancel();
        super.onDestroy();
    }
}
