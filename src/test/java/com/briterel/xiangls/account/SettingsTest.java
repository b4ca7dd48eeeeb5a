/*
 * Covers SettingsActivity and the screens it leads to: changing the phone number with an SMS code,
 * binding and unbinding WeChat, the About screen's version and web pages, feedback with an
 * uploaded picture, and the update check from About. Each flow runs the real screens against the
 * test server. It then checks both what the app shows or starts and what the server stored in
 * api.state. settings() logs in first, so the tests that start from it run as user 1.
 */
package com.briterel.xiangls.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.setting.AboutActivity;
import com.briterel.xiangls.activity.setting.AuthBindActivity;
import com.briterel.xiangls.activity.setting.FeedbackActivity;
import com.briterel.xiangls.activity.setting.ModifyPhonectivity;
import com.briterel.xiangls.activity.setting.SettingsActivity;
import com.briterel.xiangls.activity.webActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: change the phone number, bind and unbind WeChat, about and its pages, feedback, update check. */
public class SettingsTest extends AppTestBase {

    private SettingsActivity settings() {
        login();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject user() {
        return api.state.find("users", "user_id", "1");
    }

    @Test
    public void changingThePhoneNumberTakesTheSmsCodeAndAsksForANewLogin() {
        SettingsActivity settings = settings();
        String oldToken = LoginHelper.getToken();
        settings.findViewById(R.id.ll_phone).performClick();
        ModifyPhonectivity modify = (ModifyPhonectivity) follow(settings);
        ((EditText) modify.findViewById(R.id.et_phone)).setText("13700137000");
        modify.findViewById(R.id.tv_code).performClick();
        // The code typed in is the one the server recorded for that number, so the request must
        // reach the server before the field is filled.
        waitUntil(() -> api.state.smsCodes.containsKey("13700137000"));
        ((EditText) modify.findViewById(R.id.et_code)).setText(api.state.smsCodes.get("13700137000"));
        modify.findViewById(R.id.bt_apply).performClick();
        waitUntil(modify::isFinishing);

        // A successful change ends the session: the app sends the user to LoginActivity and closes
        // Settings behind it, and the server drops the old token while storing the new number.
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(follow(modify) instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        assertEquals("13700137000", user().get("mobile").getAsString());
        assertFalse(api.state.tokens.containsKey(oldToken));
    }

    @Test
    public void weChatIsBoundToTheAccountAndUnboundAgain() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.ll_shouquan).performClick();
        AuthBindActivity bind = (AuthBindActivity) follow(settings);
        // The account starts unbound; tapping the row binds without a dialog, and the server's new
        // openid must match the cached user's.
        assertEquals("未绑定", text(bind, R.id.tv_jiebang));
        bind.findViewById(R.id.ll_jiebang).performClick();
        waitUntil(bind::isFinishing);
        String openid = user().get("wx_openid").getAsString();
        assertFalse(openid.isEmpty());
        assertEquals(openid, LoginHelper.getUserInfo().getWx_openid());

        // A fresh AuthBindActivity reads the bound state; unbinding goes through a dialog whose
        // md_tv3 confirms, and leaves the openid as an empty string on both sides.
        AuthBindActivity unbind = Robolectric.buildActivity(AuthBindActivity.class).setup().get();
        assertEquals("已绑定", text(unbind, R.id.tv_jiebang));
        assertEquals(user().get("wx_name").getAsString(), text(unbind, R.id.tv_name));
        unbind.findViewById(R.id.ll_jiebang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitUntil(unbind::isFinishing);
        assertEquals("", user().get("wx_openid").getAsString());
        assertEquals("", LoginHelper.getUserInfo().getWx_openid());
    }

    @Test
    public void settingsAndAboutShowTheVersionAndAboutOpensItsPages() {
        SettingsActivity settings = settings();
        // The version shows as 1.0 prefixed with V and a space, both here and in About.
        assertEquals("V 1.0", text(settings, R.id.tv_version));
        settings.findViewById(R.id.ll_guanyu).performClick();
        AboutActivity about = (AboutActivity) follow(settings);
        assertEquals("V 1.0", text(about, R.id.tv_banben));

        about.findViewById(R.id.ll_bangzhu).performClick();
        webActivity help = (webActivity) follow(about);
        assertEquals("帮助中心", text(help, R.id.titlebar_text_title));
        // The help page is followed and its WebView URL is checked, while the privacy page is
        // checked only through the path extra of the intent About starts.
        assertEquals(Api.URL + "html/index.html#/helpCenter", shadowOf((WebView) help.findViewById(R.id.web)).getLastLoadedUrl());
        about.findViewById(R.id.ll_yinsi).performClick();
        assertEquals(Api.URL + "html/index.html#/privacyPolicy", shadowOf(about).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void feedbackUploadsItsPictureAndIsStoredWithIt() throws Exception {
        login();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Pictures.pick taps the grid's add cell and Pictures.answer returns one picture, so the
        // grid then holds two items: the picture and the add cell.
        Intent picker = Pictures.pick(feedback, feedback.findViewById(R.id.recycler_view));
        Pictures.answer(feedback, picker);
        RecyclerView photos = feedback.findViewById(R.id.recycler_view);
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        // The second question type chosen here reaches the server as type 2.
        feedback.findViewById(R.id.tv_qa_2).performClick();
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("支付后没有报名成功");
        ((EditText) feedback.findViewById(R.id.edit_phone)).setText("13800138000");
        feedback.findViewById(R.id.btn_action).performClick();
        waitUntil(feedback::isFinishing);

        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = api.state.list("account_feedback").get(0).getAsJsonObject();
        assertEquals("2", stored.get("type").getAsString());
        assertEquals("支付后没有报名成功", stored.get("describe").getAsString());
        // The stored image is the uploaded file's server URL, not the local path, so the picture
        // was uploaded before the feedback was saved.
        assertTrue(stored.get("img_url").getAsString().matches(api.url() + "files/upload\\d+\\.jpg"));
    }

    @Test
    public void theUpdateCheckOffersTheNewVersionAndRefusesAnUnsignedPackage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.ll_vision).performClick();
        // The server's version is left unchanged here, so the check offers 9.9.0; the update
        // dialog is recognised by its tv_prompt view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tv_prompt).contains("9.9.0"));
        dialog.findViewById(R.id.tv_call).performClick();
        waitUntil(() -> "更新失败，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The package was requested from the server, yet the app shows the failure toast and
        // starts no installer, which is how refusing this package shows.
        assertTrue(api.state.requests.contains("/files/app-9.9.0.apk"));
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
