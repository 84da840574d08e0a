/*
 * Checks the app's request layer against a local stub server, which setUp starts and points the
 * app at through the app.server system property, and which tearDown stops. One test drives the
 * login screen; the others post through OkGoUtils.doStringPostRequest with a token already saved.
 * Each test then checks the callback's answer, the saved TOKEN preference or the next screen
 * opened. Replies arrive off the main thread, so each check waits with await, which runs the main
 * looper until its condition holds.
 */
package com.sylavex.lib.okgoutils;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.LoginActivity;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

@RunWith(RobolectricTestRunner.class)
public class OkGoUtilsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One-element holder, so the callback and the await lambdas can share the result; null means
     * neither callback method has run yet.
     */
    private final String[] answer = new String[1];
    private final NetResultCallback callback = new NetResultCallback() {
        @Override
        public void onSuccess(String data) { answer[0] = data; }

        @Override
        public void onFail(String code, String msg) { answer[0] = "fail " + code; }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void loginScreenSendsCodeAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.tv_send_check_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from what the server stored for this phone, so the test need not know
        // how codes are made.
        String code = server.store.phoneCodes.get("13800138000");

        ((EditText) login.findViewById(R.id.et_check_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> SPUtil.getString(login, "TOKEN") != null);
        assertEquals(server.store.userByPhone("13800138000").token, SPUtil.getString(login, "TOKEN"));
    }

    @Test
    public void replacedTokenIsRefreshedAndRequestRepeated() throws Exception {
        Store.User user = server.store.newUser();
        SPUtil.put(app, "TOKEN", user.token);
        // Has the server issue the user another token after the old one was saved; the last
        // assertion then holds only if the request layer saved the token that user.token holds
        // afterwards.
        server.store.issueToken(user);

        OkGoUtils.doStringPostRequest(app, null, "/v1/init/getInitData", 1, callback);
        await(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].startsWith("{"));
        assertEquals(user.token, SPUtil.getString(app, "TOKEN"));
    }

    @Test
    public void loginOfTheNewerScreensIsSentByThisLayer() throws Exception {
        Store.User user = TestAccounts.register(server, 2, 24, "小雨");
        TestAccounts.logIn(user);

        OkGoUtils.doStringPostRequest(app, null, "/v1/user/baseInfo", 1, callback);
        await(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("\"name\":\"小雨\""));
    }

    @Test
    public void unknownTokenOpensRegistration() throws Exception {
        SPUtil.put(app, "TOKEN", "never-issued");

        OkGoUtils.doStringPostRequest(app, null, "/v1/init/getInitData", 1, callback);
        Intent[] next = new Intent[1];
        // The array cell lets the lambda keep the intent it got; getNextStartedActivity removes
        // each intent it returns, so a second call would not see it again.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(app.getPackageName() + ".RegisterActivity", next[0].getAction());
        assertEquals("com.evranor.makefriends.activity.RegisterActivity",
                app.getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
        assertNull(SPUtil.getString(app, "TOKEN"));
        // Still null shows that neither onSuccess nor onFail ran for the rejected request.
        assertNull(answer[0]);
    }
}
