/*
 * Shows one message's body and tells the server it has been read. onCreate copies the intent
 * extras into the fields and puts the body in the text view. It then posts the message id with the
 * login token to the read-message endpoint. Every callback of that request is empty, so the screen
 * looks the same whether the call succeeds, fails or asks for a new login.
 */
package com.briterel.xiangls.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives "title", "message" and "message_id" as intent extras. The message body is the only one
 * shown in this screen's content; opening it marks the message read.
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_message)
    TextView tvMessage;

    /**
     * Overwritten in mInit by the "title" extra; getStringExtra returns null when the extra is
     * absent.
     */
    private String title = "Beyond";
    private String message = "";
    private String message_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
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

    private void mInit() {
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("message");
        message_id = getIntent().getStringExtra("message_id");
        // The body is set once here and never refreshed, because the read request below does not
        // change the screen.
        tvMessage.setText(message);
    }

    private void mLoad() {
        // 标记已读
        Map<String, String> params = new HashMap<>();
        // The message id goes to the server under the key "rec_id"; if the extra was missing, the
        // map holds null for it.
        params.put("rec_id", message_id);
        params.put("token", LoginHelper.getToken());
        // The read mark is sent once each time the screen is created, and the outcome is never
        // reported to the user.
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.read_message, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onLogin(String result) {
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }

    private void mListener() {
    }

}
