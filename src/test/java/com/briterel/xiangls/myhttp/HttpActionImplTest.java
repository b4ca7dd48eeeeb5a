/*
 * Calls HttpActionImpl's request methods against the test server and records which listener
 * callback fires, with its argument, in an AtomicReference. The plain get and post variants call
 * onSuccess with the raw answer when its status is 1 and onFailure with the answer's message
 * otherwise. The comment variant ends in onFailure even on the answer that succeeds for the plain
 * get. The login variant turns an expired-token answer into onLogin and clears the stored token. A
 * request to a path the server does not serve ends in onFailure.
 */
package com.briterel.xiangls.myhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** HttpActionImpl routes each answer by its status: success, failure with the server's message, or login. */
public class HttpActionImplTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adds a prefix to each callback's argument, so a single string tells which callback ran and
     * what it received.
     */
    private static ResponseSimpleListener into(AtomicReference<String> result) {
        return new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strInfo) {
                result.set("success:" + strInfo);
            }

            @Override
            public void onFailure(String strMsg) {
                result.set("failure:" + strMsg);
            }
        };
    }

    @Test
    public void statusOneIsSuccessWithTheRawAnswerAndAnythingElseFailsWithItsMessage() {
        AtomicReference<String> result = new AtomicReference<>();
        HttpActionImpl.getInstance().get_Action(context, Api.get_activity, false, into(result));
        waitUntil(() -> result.get() != null);
        // onSuccess receives the whole JSON answer, not just its data, so the text starts with the
        // status field.
        assertTrue(result.get().startsWith("success:{\"status\":1"));

        // The reference is cleared so the next wait sees only the next request's answer.
        result.set(null);
        HttpActionImpl.getInstance().post_Action(context, Api.MAIN, new HashMap<>(), false, into(result));
        waitUntil(() -> result.get() != null);
        // Api.MAIN with no parameters answers with the token message, passed on unchanged to
        // onFailure.
        assertEquals("failure:token失效，请重新登录", result.get());

        result.set(null);
        HttpActionImpl.getInstance().get_ActionComment(context, Api.get_activity, false, into(result));
        waitUntil(() -> result.get() != null);
        // The same endpoint that succeeded above ends in onFailure through the comment variant,
        // carrying the answer's message "成功".
        assertEquals("failure:成功", result.get());
    }

    @Test
    public void anExpiredLoginClearsTheTokenAndAsksToLogIn() {
        // Any non-empty token will do, since the test only checks that it is cleared.
        LoginHelper.setToken("stale");
        AtomicReference<String> result = new AtomicReference<>();
        HttpActionImpl.getInstance().post_ActionLogin(context, Api.MAIN, new HashMap<>(), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String r) {
                result.set("success");
            }

            @Override
            public void onLogin(String msg) {
                result.set("login");
            }

            @Override
            public void onFailure(String msg) {
                result.set("failure");
            }
        });
        waitUntil(() -> result.get() != null);
        // The expired answer goes to onLogin, not to onFailure.
        assertEquals("login", result.get());
        // The token is reset to the empty string, not to null.
        assertEquals("", LoginHelper.getToken());
    }

    @Test
    public void anUnreachableEndpointFails() {
        AtomicReference<String> result = new AtomicReference<>();
        // A path the test server does not serve must still end in a callback, and it is onFailure.
        HttpActionImpl.getInstance().get_Action(context, api.url() + "nothing", false, into(result));
        waitUntil(() -> result.get() != null);
        assertTrue(result.get().startsWith("failure:"));
    }
}
