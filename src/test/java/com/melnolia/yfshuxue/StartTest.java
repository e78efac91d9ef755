/*
 * Launches the app fresh and checks its first two screens: the consent screen showing 同意, then,
 * once that is tapped, the login screen offering 获取验证码.
 */
package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.PermissionObtainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @Before
    public void setUp() {
        // Each test gets its own driver, and tearDown stops it even when an assertion has failed.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void agreeLeadsToLoginWhenOneKeyLoginIsUnavailable() {
        app.launch();
        // Right after launch, the consent screen is in front.
        assertEquals(PermissionObtainActivity.class, app.current().getClass());
        assertTrue(app.shows("同意"));

        app.tap("同意");

        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.shows("获取验证码"));
    }
}
