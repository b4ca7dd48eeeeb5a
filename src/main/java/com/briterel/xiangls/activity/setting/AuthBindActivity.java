/*
 * Shows whether the logged-in user has a WeChat account bound and lets them bind or unbind it. The
 * state comes from LoginHelper's stored user info: an empty openid means unbound. Tapping the row
 * either starts WeChat authorization through UMShareAPI or asks for confirmation before unbinding.
 * Authorization results reach umAuthListener, which passes the WeChat profile to registrationData;
 * that method posts it with the login token and stores the returned user info. onActivityResult
 * forwards results to UMShareAPI so the authorization callback can arrive.
 */
package com.briterel.xiangls.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.MineInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * des:第三方授权登录/绑定页面
 */

public class AuthBindActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_jiebang)
    TextView mTvJiebang;
    @BindView(R.id.ll_jiebang)
    LinearLayout llJiebang;


    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_bind;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("授权登录");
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

    public void mInit() {
        // With no openid, the row reads "微信登录" with "未绑定"; otherwise it shows the stored WeChat
        // name with "已绑定".
        mTvName.setText(SomeUtil.isStrNull(LoginHelper.getUserInfo().getWx_openid())?"微信登录":LoginHelper.getUserInfo().getWx_name());
        mTvJiebang.setText(SomeUtil.isStrNull(LoginHelper.getUserInfo().getWx_openid())?"未绑定":"已绑定");
    }

    public void mLoad() {

    }

    public void mListener() {
        llJiebang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same openid test picks the action: no openid starts WeChat authorization,
                // and a stored openid opens the unbind confirmation with flag 1.
                if (SomeUtil.isStrNull(LoginHelper.getUserInfo().getWx_openid()))
                    thirdWEIXINLogin();
                else
                    unBindPopup(1);
            }
        });
    }


    /**
     * Flag 1 sends type "1", and any other value sends "2"; the login token identifies the account
     * on the server.
     */
    private void unBind(int flag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());
        if (flag == 1)
            params.put("type", "1");
        else
            params.put("type", "2");
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.mine_unbind, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("解绑成功");
                // Clearing the stored openid makes this page show the unbound state the next time
                // it opens; the activity then finishes.
                if (LoginHelper.getUserInfo() != null) {
                    LoginHelper.getUserInfo().setWx_openid("");
                }
                finish();
            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

        });
    }

    /**
     * The flag picks the WeChat or QQ wording and is passed through to unBind. Only the confirm
     * button calls the server, and the dialog cannot be closed by the back key or an outside
     * touch.
     */
    private void unBindPopup(final int flag){
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        if (flag == 1)
            md_tv1.setText("解绑后，将不能再用微信帐号登录，要继续解绑吗？");
        else
            md_tv1.setText("解绑后，将不能再用QQ帐号登录，要继续解绑吗？");
        md_tv2.setText("取消");
        md_tv3.setText("确定");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // unBind starts the request before the dialog is dismissed; the request's
                // callbacks then run on their own.
                unBind(flag);
                myDialog.dismiss();
            }
        });
    }

    /**
     * 取消绑定弹框
     */
    private void initQuxiao() {
        final Dialog mDialog = new Dialog(this, R.style.Dialog_Fullscreen1);
        mDialog.setContentView(R.layout.dialog_jiebang);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f; // 设置透明度
        window.setAttributes(wl);


        TextView quxiao = (TextView) mDialog.findViewById(R.id.tv_quxiao);
        TextView ok = (TextView) mDialog.findViewById(R.id.tv_ok);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AuthBindActivity.this, "取消绑定",Toast.LENGTH_SHORT).show();
                mDialog.dismiss();


            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        lp.width = d.getWidth();  //宽度设置为屏幕
        mDialog.getWindow().setAttributes(lp);
    }


    /**
     * Any stored WeChat authorization is cleared first, so getPlatformInfo asks for authorization
     * again; the outcome arrives in umAuthListener.
     */
    private void thirdWEIXINLogin() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only WEIXIN results are handled, and other platforms fall through with no action.
            switch (share_media) {
                case WEIXIN:
                    String openid_ = map.get("openid");
                    String unionId = map.get("unionid");
                    String accesstoken = map.get("accessToken");
                    String name_ = map.get("name");
                    String gender = map.get("gender");
                    String iconurl = map.get("iconurl");
                    // The openid, name and icon URL from the SDK map go on to registrationData,
                    // with "1" as the platform type.
                    registrationData(openid_, accesstoken, "1", name_, iconurl);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if (throwable.toString().indexOf("2008") > 0)
                displayMessage("当前手机未安装该授权应用");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };


    /**
     * 注册数据登录
     */
    private void registrationData(String openid, String accesstoken, String typeFrom, String nickname, String head_pic) {
        // Both callbacks dismiss this loading dialog first.
        dialogShow();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", typeFrom);// 第三方类型 1微信
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("head_pic", head_pic);
        // The current login token is sent along with the WeChat openid, nickname and avatar.
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.registration_token, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("绑定成功");
                JsonUtil.getInstance();
                MineInfoBean infoBean = (MineInfoBean) JsonUtil.jsonObj(result, MineInfoBean.class);
                // The server's user info replaces the stored mobile and user info, so the bound
                // state shows up on later visits. A reply without a result keeps the page open
                // after the success message.
                if (infoBean.getResult() != null) {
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
                displayMessage(strMsg);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives the result of the authorization screen through this override and
        // dispatches it to umAuthListener, so removing this line stops binding callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
