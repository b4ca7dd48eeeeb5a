/*
 * Changes the account's phone number through a two-step flow. The user enters a new number and
 * taps the code view, which requests an SMS code and starts a countdown on that view. The user
 * then enters the code, and the apply button sends the number, the code and the login token. The
 * two text watchers keep phone and code current, so both click handlers validate fields instead of
 * the views. On success the settings screen and this screen are closed and the login screen opens,
 * so the user signs in again.
 */
package com.briterel.xiangls.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhelper.SendCodeSetDownTimer;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号码界面
 */

public class ModifyPhonectivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_apply)
    Button btApply;
    @BindView(R.id.tv_code)
    TextView tvCode;
    private SendCodeSetDownTimer codeDownTimer;
    /**
     * Total duration and tick interval handed to SendCodeSetDownTimer: 59000 / 1000 gives 59
     * one-second steps shown on tvCode.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;
    /**
     * Trimmed contents of the code and phone boxes. Both stay null until the matching box is first
     * edited, and SomeUtil.isStrNull is what the click handlers use to reject that state.
     */
    private String code;
    private String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modification_phone;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改手机号码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only when the number is present and passes
                // SomeUtil.isMobileNum. The countdown starts only after the server accepts the
                // request.
                if (SomeUtil.isStrNull(phone)) {
                    displayMessage("请输入手机号码");
                } else if (!SomeUtil.isMobileNum(phone)) {
                    displayMessage("请输入正确的手机号");
                } else {
                    doVertify();

                }

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString().trim();
            }
        });
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure in this order: number present, code present,
                // number format.
                if (SomeUtil.isStrNull(phone)) {
                    displayMessage("请输入手机号码");
                } else if (SomeUtil.isStrNull(code)) {
                    displayMessage("请输入验证码");
                } else if (!SomeUtil.isMobileNum(phone)) {
                    displayMessage("请输入正确的手机号");
                } else {
                    postData();
                }
            }
        });
    }

    public void mInit() {

    }

    public void mLoad() {
    }

    /**
     * 获取验证码
     */
    private void doVertify() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The same "7" is sent as the type when requesting the code and when submitting it in
        // postData.
        params.put("type", "7");
        HttpActionImpl.getInstance().post_Action(this, Api.SEND, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A new timer is built for each successful send and stored so onDestroy can cancel
                // it.
                codeDownTimer = new SendCodeSetDownTimer(millisFinish, countDownInterval, ModifyPhonectivity.this, tvCode);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 修改手机号
     */
    private void postData() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        // The token identifies the account being changed, and mobile with check_code must be the
        // number that received the code.
        map.put("token", LoginHelper.getToken());
        map.put("mobile", phone);
        map.put("check_code", code);
        map.put("type", "7");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.change_mobile, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("修改成功,请重新登录");
                startActivity(new Intent(ModifyPhonectivity.this, LoginActivity.class));
                // Closes the settings screen through the application's activity tracking, then
                // this one, so going back after the login screen does not return to the settings
                // screen.
                MyApplication.getInstance().finishActivity(SettingsActivity.class);
                finish();
            }

            // A login-required response opens the login screen without the success message and
            // without closing the settings screen.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(ModifyPhonectivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any running countdown is stopped when the screen is destroyed and is cleared. A new
        // timer is created only by the next successful send.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
    }
}
