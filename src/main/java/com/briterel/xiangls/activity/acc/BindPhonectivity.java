/*
 * Binds a phone number to a third-party sign-in. The identity fields arrive as intent extras, and
 * the user then types a phone number and an SMS code; submitting sends everything to the
 * registration endpoint. Two TextWatchers keep trimmed copies of the phone and code fields, and
 * both click handlers read only those copies. Requesting a code starts a countdown on the request
 * view once the server accepts, and onDestroy cancels it. A successful bind stores the returned
 * token, mobile and user info through LoginHelper, then closes the settings, auth-bind and login
 * screens along with this one.
 */
package com.briterel.xiangls.activity.acc;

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
import com.briterel.xiangls.activity.setting.AuthBindActivity;
import com.briterel.xiangls.activity.setting.SettingsActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhelper.PreferenceHelper;
import com.briterel.xiangls.myhelper.SendCodeSetDownTimer;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.MineInfoBean;

import java.util.HashMap;
import java.util.Map;

public class BindPhonectivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Identity from the third-party sign-in, filled by mInit from intent extras. The empty
     * defaults are replaced even when an extra is absent, since getStringExtra then returns null.
     */
    private String openid =  "";
    private String token = "";
    private String type = "";
    private String nickname = "";
    private String head_pic = "";
    /**
     * Trimmed copies of the two input fields, kept current by the watchers in mListener; phone
     * stays null until the field is first edited.
     */
    private String phone;
    private String code;
    private SendCodeSetDownTimer codeDownTimer;//获取按钮倒计时
    /**
     * Countdown length and tick for the code view: 59000 ms at 1000 ms per tick runs the countdown
     * for 59 seconds with a tick each second.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("绑定手机号码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Finishes explicitly after the base handling, so the back control always closes this
        // screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // mInit runs before the listeners are attached, so the intent fields are in place before
        // doApply can send them.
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
                // Trimmed on each edit, so a number typed with surrounding spaces still passes the
                // format check and is sent without them.
                phone = s.toString().trim();
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is reported before the format check, so a blank field gets the
                // enter-number prompt rather than the wrong-number one.
                if (SomeUtil.isStrNull(phone)) {
                    displayMessage("请输入手机号码");
                } else {
                    if (!SomeUtil.isMobileNum(phone)) {
                        displayMessage("请输入正确的手机号");
                    } else {
                        doVertify();
                    }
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
                // Checks run in a fixed order: missing phone, then missing code, then phone
                // format. For example, a malformed phone with an empty code reports the missing
                // code first.
                if (SomeUtil.isStrNull(phone)) {
                    displayMessage("请输入手机号码");
                } else if (SomeUtil.isStrNull(code)) {
                    displayMessage("请输入验证码");
                } else {
                    if (!SomeUtil.isMobileNum(phone)) {
                        displayMessage("请输入正确的手机号");
                    } else {
                        doApply();
                    }
                }
            }
        });
    }

    public void mInit() {
        // Reads the values LoginActivity puts on the intent after the server reports the
        // third-party user as unknown; the extra named from is not read here.
        openid = getIntent().getStringExtra("openid");
        token = getIntent().getStringExtra("token");
        type = getIntent().getStringExtra("type");
        nickname = getIntent().getStringExtra("nickname");
        head_pic = getIntent().getStringExtra("head_pic");
    }

    public void mLoad() {

    }

    /**
     * Asks the server to send a code to the phone, with type fixed at "9". The countdown starts
     * only in onSuccess, so a failed request leaves the code view usable and shows the server
     * message.
     */
    private void doVertify() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "9");
        HttpActionImpl.getInstance().post_Action(this, Api.SEND, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A new timer is created on each successful request and replaces the reference, so
                // onDestroy cancels only the latest one.
                codeDownTimer = new SendCodeSetDownTimer(millisFinish, countDownInterval, BindPhonectivity.this, tvCode);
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
     * Sends the phone, the code and every stored third-party field to the registration endpoint,
     * plus device type "1" and the device token saved in the SHARE_DATE preferences.
     */
    private void doApply() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("type", type);
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("head_pic", head_pic);
        params.put("token", token);
        params.put("device_type", "1");
        params.put("device_no", PreferenceHelper.readString(this, "SHARE_DATE", "device_token"));
        HttpActionImpl.getInstance().post_Action(this, Api.registration, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil util = JsonUtil.getInstance();
                MineInfoBean infoBean = (MineInfoBean) util.jsonObj(result, MineInfoBean.class);
                // A response without a result object counts as failure even though the request
                // succeeded, and shows the association-failed message.
                if (infoBean.getResult() != null) {
                    dialogDismiss();
                    displayMessage("关联成功");
                    LoginHelper.setToken(infoBean.getResult().getToken());
                    LoginHelper.setMobile(infoBean.getResult().getMobile());
                    LoginHelper.setUserInfo(infoBean.getResult());
                    // Closes the settings, auth-bind and login screens through the application's
                    // activity tracking, so the user leaves the whole sign-in flow once bound.
                    MyApplication.getInstance().finishActivity(SettingsActivity.class);
                    MyApplication.getInstance().finishActivity(AuthBindActivity.class);
                    MyApplication.getInstance().finishActivity(LoginActivity.class);
                    finish();
                } else {
                    dialogDismiss();
                    displayMessage("关联失败");
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from touching tvCode after the screen is gone; the
        // null check covers the case where no code was ever requested.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
    }
}
