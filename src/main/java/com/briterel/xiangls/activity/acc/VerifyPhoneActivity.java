/*
 * Logs the user in with a phone number and an SMS code. On creation the activity reads the phone
 * from the intent, requests a code for it, and waits for the code input to report completion. It
 * then posts phone, code and device token to the user endpoint. A result with a user payload
 * stores token, mobile and user info through LoginHelper and closes the two earlier login screens
 * along with this one. A confirmed send starts a 60-second countdown on the timer text, and a
 * failed send turns that text into a resend button.
 */
package com.briterel.xiangls.activity.acc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.google.gson.Gson;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.webActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.base.sendBean;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhelper.PreferenceHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.CountDownUtil;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.MineInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证手机的activity
 */

public class VerifyPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tip)
    TextView mTvTip;   //提示语
    @BindView(R.id.tv_time)
    TextView mTvTime;   //倒计时
    @BindView(R.id.et_yanzheng)
    VerificationCodeInput mEtYanzheng;  //输入框验证码
    @BindView(R.id.tv_about)
    TextView tv_about;
    /**
     * Read from the "phone" extra and sent by both requests; when it is empty no code is requested
     * and no completion listener is attached.
     */
    private String mPhone; //手机号码

    @Override
    public int getLayoutId() {
        return R.layout.activity_verifyphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit both reads the phone and fires the first code request; mLoad is empty, so only
        // mListener follows.
        mInit();
        mLoad();
        mListener();
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户隐私协议
                Intent intent1 = new Intent(VerifyPhoneActivity.this, webActivity.class);
                intent1.putExtra("name", "用户隐私协议");
                intent1.putExtra("path", Api.h5_privacyPolicy);
                startActivity(intent1);
            }
        });
    }

    public void mInit() {
        // Null when the caller put no "phone" extra.
        mPhone = getIntent().getStringExtra("phone");  //手机号
        mTvTip.setText("短信验证码已发送至" + mPhone);
        if (!TextUtils.isEmpty(mPhone)) {
            // The code request is sent before the listener is attached, so the user can start
            // typing while the SMS is on its way.
            initGetMSM();
            mEtYanzheng.setOnCompleteListener(new VerificationCodeInput.Listener() {
                @Override
                public void onComplete(String content) {
                    initLogin(content);
                }
            });
        }

    }

    private void initLogin(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("username", mPhone);
        map.put("code", content);
        // device_type is fixed to "1"; device_no is the "device_token" value stored under the
        // "SHARE_DATE" preferences.
        map.put("device_type", "1");
        map.put("device_no", PreferenceHelper.readString(this, "SHARE_DATE", "device_token"));
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.USER, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String bean) {
                MineInfoBean infoBean = (MineInfoBean) JsonUtil.getInstance().jsonObj(bean, MineInfoBean.class);
                // A parsed response without a result is treated as a wrong code: a message is
                // shown and input is re-enabled instead of logging in.
                if (infoBean.getResult()!=null){
                    LoginHelper.setToken(infoBean.getResult().getToken());
                    LoginHelper.setMobile(infoBean.getResult().getMobile());
                    LoginHelper.setUserInfo(infoBean.getResult());
                    // Closing LoginActivity and LoginMobileActivity as well means back navigation
                    // after login does not land on a login screen.
                    MyApplication.getInstance().finishActivity(LoginActivity.class);
                    MyApplication.getInstance().finishActivity(LoginMobileActivity.class);
                    finish();
                }else {
                    displayMessage("验证失败，请重新输入");
                    mEtYanzheng.setEnabled(true);
                }
            }

            @Override
            public void onLogin(String strMsg) {
                mEtYanzheng.setEnabled(true);
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("验证失败，请重新输入");
                mEtYanzheng.setEnabled(true);
            }
        });
    }

    //获取验证码
    private void initGetMSM() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mPhone);
        // type "0" is sent unchanged with every code request, including resends.
        map.put("type", "0");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SEND, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String bean) {
                sendBean beanMine = new Gson().fromJson(bean, sendBean.class);
                // Success is detected only by an exact match on the message text; any other
                // message starts no countdown and leaves the timer as it was.
                if ("发送成功".equals(beanMine.getMsg())) {
                    // 60000 ms gives a 60-second countdown; a new CountDownUtil is built on every
                    // confirmed send.
                    final CountDownUtil countDownUtil = new CountDownUtil(mTvTime).setCountDownMillis(60000)
                            .setCountDownColor(android.R.color.holo_blue_light, android.R.color.darker_gray);
                    countDownUtil.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A resend goes through initGetMSM again, so it follows the same
                            // success and failure handling.
                            initGetMSM();
                        }
                    });
                    countDownUtil.start();
                }
            }

            @Override
            public void onLogin(String strMsg) {

            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
                // The timer text becomes a resend label, and its click listener re-requests the
                // code.
                mTvTime.setText(R.string.phone_re_code_btn);
                mTvTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initGetMSM();
                    }
                });
            }
        });
    }

    /**
     * Empty; onCreate still calls it between mInit and mListener.
     */
    public void mLoad()  {

    }
}
