package com.briterel.xiangls.account;

import com.briterel.xiangls.AppTestBase;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;

/**
 * ButterKnife ignores a click until the main looper has run the post that its previous click
 * queued; a test that ended before that post ran leaves clicks off for the next test.
 */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void clicksAreOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
