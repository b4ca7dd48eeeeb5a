/*
 * Collects a phone number before moving to the phone-change screen. The next button trims the
 * input; if it is empty, a prompt is shown and the screen stays. Otherwise ModifyPhonectivity is
 * started. The typed number is not added to the intent, so the next screen has to obtain it on its
 * own.
 */
package com.briterel.xiangls.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;

/**
 * modificationPhoneActivity
 */

public class modificationPhoneActivity extends BaseActivity {


    @BindView (R.id.et_phone)
    EditText mEtPhone;
    @BindView (R.id.bt_next)
    Button mBtNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modification;
    }

    @Override
    public void initTitle() {
        super.initTitle ();
        mTvTitle.setText ("修改手机号码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick ();
        finish ();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        mInit ();
        mLoad ();
    }

    public void mInit() {
    }

    public void mLoad() {

    }

    @OnClick (R.id.bt_next)
    public void onViewClicked() {
        // Trimming means input of only spaces counts as empty, for example "   " becomes "".
        String trim = mEtPhone.getText ().toString ().trim ();
        if (TextUtils.isEmpty (trim)){
            displayMessage ("请输入手机号");
        }else {
            Intent intent = new Intent (this,ModifyPhonectivity.class);
            startActivity (intent);
        }
    }
}
