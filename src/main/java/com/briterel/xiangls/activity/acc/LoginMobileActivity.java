/*
 * Phone sign-in screen that puts a NetEase captcha in front of code verification. Tapping either
 * the get-code text or the button checks the phone number, starts the captcha and runs
 * UserLoginTask. That task checks the captcha parameters off the main thread and then calls
 * Validate. A successful captcha hands its validate string to initYiDun, which posts it to the
 * server; a status of 1 opens VerifyPhoneActivity with the typed phone number. A watcher on the
 * phone field enables and recolors the button only while the text passes SomeUtil.isMobileNum.
 */
package com.briterel.xiangls.activity.acc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.YiDunBean;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机登录页面
 */
public class LoginMobileActivity extends BaseActivity {

    private static final String TAG = "Captcha";
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.bt_yanzhengma)
    Button mBtYanzhengma;
    @BindView(R.id.tv_get)
    TextView mTvGet;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private String phone="";
    /**
     * The captcha, the task and the flag are shared between the click handlers, the captcha
     * callbacks and the background task.
     */
    Captcha mCaptcha = null;
    private UserLoginTask mLoginTask = null;
    private boolean flg = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    public void mInit(){
        // Reuses an existing captcha instance and only reapplies its settings.
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");              // 设置申请的id
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);                      //调试时 打开. 正常发布时 关闭.
        mCaptcha.setTimeout(10000);

    }

    /**
     * Returns the prompt and button to their initial state: flg cleared, prompt text reset, and
     * the button made unclickable and grey.
     */
    private void mUpdataPhone() {
        flg = false;
        mTvGet.setText("点击获取验证图案!");
        mBtYanzhengma.setClickable(false);
        mBtYanzhengma.setBackgroundResource(R.drawable.yuanjiao_huise);
    }

    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void onValidate(String result, String validate, String message) {
            // The server check runs only for a non-empty validate string; an empty one leaves the
            // screen as it was.
            if (validate.length() > 0) {
                initYiDun(validate);
            }

        }

        @Override
        public void closeWindow() {

        }

        @Override
        public void onError(String errormsg) {
            mTvGet.setText("验证失败请重试");

        }

        @Override
        public void onCancel() {
            // Cancelling the captcha also stops a parameter check still in progress. The cancelled
            // task then calls onCancelled instead of onPostExecute, so Validate is not reached.
            if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
                Log.i(TAG, "stop mLoginTask");
                mLoginTask.cancel(true);
            }
        }

        @Override
        public void onReady(boolean ret) {
        }

    };

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the trimmed text on every edit, so the button turns clickable
                // and pink only while the current text is a valid mobile number, and turns grey
                // again as soon as it is not.
                String str = s.toString().trim();
                if(SomeUtil.isMobileNum(str)){
                    mBtYanzhengma.setClickable(true);
                    mBtYanzhengma.setBackgroundResource(R.drawable.yuanjiao_fenhong);
                }else {
                    mBtYanzhengma.setClickable(false);
                    mBtYanzhengma.setBackgroundResource(R.drawable.yuanjiao_huise);
                }
            }
        });
    }

    /**
     * Posts the captcha validate string to the YIDUN endpoint. Only a parsed status of 1 moves on;
     * any other status just closes the dialog.
     */
    private void initYiDun(String validate) {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("NECaptchaValidate",validate);
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.YIDUN, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                YiDunBean yiDunBean = new Gson().fromJson(result, YiDunBean.class);
                if(yiDunBean.getStatus()==1){
                    // The phone is read from the field, untrimmed, when the response arrives, so
                    // edits made during the captcha are what VerifyPhoneActivity receives.
                    phone = mEtPhone.getText().toString();
                    Intent intent = new Intent(LoginMobileActivity.this, VerifyPhoneActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Same checks as the tv_get branch of onViewClicked: empty text first, then the mobile format,
     * and only then the captcha and the parameter task.
     */
    private void initmCaptcha() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if(SomeUtil.isMobileNum(mEtPhone.getText().toString())){
                mCaptcha.start();
                // A fresh task is created each time because an AsyncTask instance can be executed
                // only once.
                mLoginTask = new UserLoginTask();
                mLoginTask.execute();
            }else {
                displayMessage("请输入正确的手机号");
            }

        }
    }


    @OnClick({R.id.tv_get, R.id.bt_yanzhengma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get:     //获取验证码
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if(SomeUtil.isMobileNum(mEtPhone.getText().toString())){
                        mCaptcha.start();
                        mLoginTask = new UserLoginTask();
                        mLoginTask.execute();
                    }else {
                        displayMessage("请输入正确的手机号");
                    }

                }
                break;
            case R.id.bt_yanzhengma:    //点击获取验证码
                initmCaptcha();
                break;
        }
    }


    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        UserLoginTask() {
        }

        /**
         * Runs on a background thread; its result decides in onPostExecute whether
         * mCaptcha.Validate is called or a configuration error is shown.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // check param is invalid
            return mCaptcha.checkParams();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                mCaptcha.Validate();
            } else {
                toastMsg("验证码SDK参数设置错误,请检查配置");
            }
        }

        @Override
        protected void onCancelled() {
            // Clearing the reference lets the running-state check in onCancel skip a task that was
            // already cancelled.
            mLoginTask = null;
        }
    }

    private void toastMsg(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI in the same way LoginActivity does.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
