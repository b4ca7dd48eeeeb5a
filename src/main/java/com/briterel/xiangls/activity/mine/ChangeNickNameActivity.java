/*
 * Lets the user edit the cached nickname and save it to the server. mInit fills the field from
 * LoginHelper's user info, and a text watcher shows the clear icon only while the trimmed text is
 * non-empty. The title-bar "保存" button trims the input, rejects an empty value and otherwise calls
 * postRelease. The content field carries the value being saved, so the success callback writes
 * that same string back into the cached user info before closing. A login reply opens
 * LoginActivity and closes this screen.
 */
package com.briterel.xiangls.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.et_con)
    EditText etCon;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private String mName;
    private String content = "";
    private String contentStr = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_nickname;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改昵称");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.word_color1));
        mTvRight.setText("保存");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // Trimming here means " Bob " is sent as "Bob", and input made only of spaces counts as
        // empty.
        content = etCon.getText().toString().trim();
        if (SomeUtil.isStrNull(content)) {
            displayMessage("请输入昵称");
        } else {
            postRelease();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    public void mInit() {
        // content starts as the cached nickname, but onTvRClick replaces it with the edited text
        // before any save.
        content = LoginHelper.getUserInfo().getNickname();
        if (!SomeUtil.isStrNull(content)) {
            etCon.setText(content);
        }
    }

    private void mListener() {

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which then hides this icon.
                etCon.setText("");
            }
        });

        // 内容
        etCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces alone count as empty: "   " trims to "", so the icon hides even though
                // the field holds characters.
                String trim = s.toString().trim();
                if (SomeUtil.isStrNull(trim)) {
                    // INVISIBLE keeps the icon's space in the layout, so the field does not shift
                    // when it hides.
                    ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 修改昵称
     */
    private void postRelease() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        bodyMap.put("nickname", content);
        // Each of the three callbacks dismisses the dialog, so any reply closes it.
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.UPDATEUSERINFO, bodyMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Updating the cached copy means later calls to LoginHelper.getUserInfo() return
                // the new name without another request.
                LoginHelper.getUserInfo().setNickname(content);
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // The server's message is shown before switching to LoginActivity, and this screen
                // is closed so Back does not return to it.
                startActivity(new Intent(ChangeNickNameActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

}
