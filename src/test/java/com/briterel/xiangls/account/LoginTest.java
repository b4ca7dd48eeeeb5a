/*
 * Drives the login screens under Robolectric against the test API server, then checks both the
 * server's state and what LoginHelper stores. verifyPhone walks from LoginActivity through the
 * phone screen to the code screen and waits until the server holds an SMS code. The tests then
 * type the right or a wrong code, bind a phone for a new WeChat openid and log in again with
 * WeChat alone, or log out from settings. loggedInUser maps the stored token back to a server
 * user.
 */
package com.briterel.xiangls.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.BindPhonectivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.acc.LoginMobileActivity;
import com.briterel.xiangls.activity.acc.VerifyPhoneActivity;
import com.briterel.xiangls.activity.setting.SettingsActivity;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in by phone (captcha and SMS code) and by WeChat (binding a phone first), and logging out. */
public class LoginTest extends AppTestBase {

    /** The user that the app's stored token belongs to on the server, or null. */
    private JsonObject loggedInUser() {
        // A token the server never issued maps to no id, so a failed login reads as null.
        String id = api.state.tokens.get(LoginHelper.getToken());
        return id == null ? null : api.state.find("users", "user_id", id);
    }

    /** Types the code into the six boxes of the code input. */
    private static void typeCode(VerifyPhoneActivity verify, String code) {
        ViewGroup boxes = verify.findViewById(R.id.et_yanzheng);
        // Box i gets character i, so the code may not be longer than the number of child boxes.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    private VerifyPhoneActivity verifyPhone(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_mobile).performClick();
        LoginMobileActivity mobile = (LoginMobileActivity) follow(login);
        ((EditText) mobile.findViewById(R.id.et_phone)).setText(phone);
        mobile.findViewById(R.id.bt_yanzhengma).performClick();
        // The click leads to a request, so the looper runs until a screen is started instead of
        // following at once.
        waitUntil(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        assertTrue(api.state.requests.contains("api/loginservlet"));
        VerifyPhoneActivity verify = (VerifyPhoneActivity) follow(mobile);
        // The server may record the SMS code after the code screen opens; waiting here lets
        // callers read the code from smsCodes.
        waitUntil(() -> api.state.smsCodes.containsKey(phone));
        return verify;
    }

    @Test
    public void aNewNumberLogsInWithTheCaptchaAndTheSmsCodeAndBecomesAUser() {
        VerifyPhoneActivity verify = verifyPhone("13912345678");
        assertTrue(visibleTexts(verify).contains("短信验证码已发送至13912345678"));
        typeCode(verify, api.state.smsCodes.get("13912345678"));
        // A finishing code screen marks success. The checks then compare the server user, the
        // stored mobile and a nickname built from the number's last four digits.
        waitUntil(verify::isFinishing);

        JsonObject user = loggedInUser();
        assertEquals("13912345678", user.get("mobile").getAsString());
        assertEquals("13912345678", LoginHelper.getMobile());
        assertEquals("用户5678", LoginHelper.getUserInfo().getNickname());
        assertEquals(user.get("user_id").getAsString(), LoginHelper.getUserInfo().getUser_id());
    }

    @Test
    public void aWrongSmsCodeDoesNotLogIn() {
        VerifyPhoneActivity verify = verifyPhone("13800138000");
        String right = api.state.smsCodes.get("13800138000");
        // Picks a code that always differs from the real one, whatever was generated.
        typeCode(verify, right.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证失败，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code has to leave the screen open and leave no token that maps to a user.
        assertFalse(verify.isFinishing());
        assertNull(loggedInUser());
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndThenLogsInWithWeChatAlone() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_wechat).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhonectivity bind = (BindPhonectivity) follow(login);
        // The openid the app passed to the bind screen is kept, so the test can check later that
        // it was saved on the user.
        String openid = bind.getIntent().getStringExtra("openid");

        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800138000");
        bind.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> api.state.smsCodes.containsKey("13800138000"));
        ((EditText) bind.findViewById(R.id.et_code)).setText(api.state.smsCodes.get("13800138000"));
        bind.findViewById(R.id.bt_apply).performClick();
        waitUntil(bind::isFinishing);
        assertTrue(login.isFinishing());
        JsonObject user = loggedInUser();
        // Binding this number has to land on the existing user 1 and store the openid there.
        assertEquals("1", user.get("user_id").getAsString());
        assertEquals(openid, user.get("wx_openid").getAsString());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fresh LoginActivity starts with no stored token, so the login that follows can only
        // come from the saved openid.
        assertEquals("", LoginHelper.getToken());
        again.findViewById(R.id.ll_wechat).performClick();
        waitUntil(again::isFinishing);
        // No screen is started: a known openid logs in directly, without the bind step.
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertEquals("1", loggedInUser().get("user_id").getAsString());
        assertEquals("13800138000", LoginHelper.getUserInfo().getMobile());
    }

    @Test
    public void loggingOutInSettingsOpensLoginAndForgetsTheUser() {
        login();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // bt_back opens a confirmation dialog, and md_tv3 is the control that confirms it.
        settings.findViewById(R.id.bt_back).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出账号?", ((TextView) confirm.findViewById(R.id.md_tv1)).getText().toString());
        confirm.findViewById(R.id.md_tv3).performClick();
        assertTrue(settings.isFinishing());
        // Confirming has to finish settings, start LoginActivity and clear both the token and the
        // user info.
        assertTrue(follow(settings) instanceof LoginActivity);
        assertEquals("", LoginHelper.getToken());
        assertNull(LoginHelper.getUserInfo());
    }
}
