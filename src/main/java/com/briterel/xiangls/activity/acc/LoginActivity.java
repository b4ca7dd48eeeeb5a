/*
 * Entry screen for signing in, offering WeChat sign-in, a switch to phone sign-in and a close
 * control. Opening it clears the current session first: mInit logs out, blanks the token, releases
 * the shared media player and drops the stored WeChat authorization. WeChat sign-in goes through
 * UMShareAPI, whose listener passes the returned openid, access token, name and avatar to
 * isExistData. The server then either returns an account, which is stored through LoginHelper, or
 * reports the user as unknown, which sends the same data on to BindPhonectivity. onActivityResult
 * forwards results to UMShareAPI so its authorization callbacks can fire.
 */
package com.briterel.xiangls.activity.acc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhelper.PreferenceHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.MMediaPlayer;
import com.briterel.xiangls.vo.MineInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册选择页面
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.mine_toolbar_set)
    ImageView ivClose;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_chose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Runs on every creation, so reaching this screen always ends the stored session before a
        // new sign-in is offered.
        LoginHelper.logout();
        LoginHelper.setToken("");
        MMediaPlayer.getInstance().release();
        // Removing the stored WeChat authorization keeps a previous grant from being reused by the
        // next WeChat sign-in.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);  //清除授权

    }

    private void mListener() {
        llWechat.setOnClickListener(listener);
        tvMobile.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
    }


    /**
     * One listener serves all three views and picks the action from the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_wechat:         //微信登录
                    thirdWEIXINLogin();
                    break;
                case R.id.tv_mobile:         //手机登录
                    // Phone sign-in opens a separate screen and leaves this one open underneath.
                    Intent intent = new Intent(LoginActivity.this, LoginMobileActivity.class);
                    startActivity(intent);
                    break;
                case R.id.mine_toolbar_set:         //返回
                    finish();
                    break;
            }
        }
    };


    /**
     * 第三方登录授权
     */
    private void thirdWEIXINLogin() {
        //第三方授权
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    //第三方授权回调监听
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The progress dialog shown when authorization starts is dismissed in each of the
            // other three callbacks.
            dialogShow();
        }


        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {         //授权成功回调
            dialogDismiss();
            switch (share_media) {
                // Only WeChat is handled; any other platform falls through the switch and nothing
                // further happens.
                case WEIXIN:
                    String openid = map.get("openid");        // 获取用户id
                    String unionId = map.get("unionid");      // 获取用户unionId
                    String accesstoken = map.get("accessToken");
                    String name = map.get("name");
                    String gender = map.get("gender");
                    String iconurl = map.get("iconurl");
                    //根据openid判断当前登录的微信用户是否存在服务器数据库
                    isExistData(openid, accesstoken, "1", name, iconurl);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {          //授权失败回调
            dialogDismiss();
            // The platform message is shown only when "2008" appears after the first character of
            // the error text; any other error just closes the dialog with no message.
            if ((throwable.toString()).indexOf("2008") > 0) {
                displayMessage("当前手机未安装该授权应用");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dialogDismiss();
        }
    };

    /**
     * typeFrom names the sign-in source and is "1" on the WeChat path. The same parameters are
     * handed on unchanged if the account has to be bound to a phone.
     */
    private void isExistData(final String openid, final String accesstoken, final String typeFrom, final String nickname, final String head_pic) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("type", typeFrom);
        params.put("openid", openid);
        params.put("token", accesstoken);
        params.put("nickname", nickname);
        params.put("head_pic", head_pic);
        params.put("device_type", "1");
        params.put("device_no", PreferenceHelper.readString(this, "SHARE_DATE", "device_token"));
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.is_accountNumber, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil util = JsonUtil.getInstance();
                MineInfoBean infoBean = (MineInfoBean) util.jsonObj(result, MineInfoBean.class);
                // A response without a result leaves the user on this screen with no message.
                if (infoBean.getResult() != null) {
                    LoginHelper.setToken(infoBean.getResult().getToken());
                    LoginHelper.setMobile(infoBean.getResult().getMobile());
                    LoginHelper.setUserInfo(infoBean.getResult());
                    finish();
                }
            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Only the exact server message for a missing user leads to binding. The
                // third-party fields go along as extras so BindPhonectivity can submit them with
                // the phone and code.
                if ("用户不存在".equals(strMsg)) {
                    Intent intent = new Intent(LoginActivity.this, BindPhonectivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("openid", openid);
                    intent.putExtra("token", accesstoken);
                    intent.putExtra("type", typeFrom);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("head_pic", head_pic);
                    startActivity(intent);
                } else {
                    displayMessage(strMsg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI complete the authorization it started and report back through
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
