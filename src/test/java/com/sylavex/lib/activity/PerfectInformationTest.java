/*
 * Drives the profile-completion screen against a stub server as a newly registered user and checks
 * that the avatar, nickname and birthday are stored and served back. The test refuses entry
 * without an avatar, picks and uploads an image through the change-head dialog, enters a nickname,
 * and expects the main screen to open. It then reads the user detail from the server and fetches
 * the avatar address to compare the bytes with the stored upload.
 */
package com.sylavex.lib.activity;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.evranor.makefriends.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppPrefs;
import unnamed.ChangeHeadDialog;
import unnamed.R;

import static com.bridario.module_tenth.login.TenthRegisterTest.pickImage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** A new user completes the profile: avatar, nickname and the random defaults go to the server. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the app.server property before any screen is built, so the stub server's address is in
     * place for the whole test.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        // Clears the property before stopping the server so no later test sees the address of a
        // stopped server.
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void avatarAndNicknameAreStoredAndShownByLaterReplies() throws Exception {
        Store.User user = TestAccounts.register(server, 1, 0, "新用户");
        TestAccounts.logIn(user);
        AppPrefs.setUpyunImageDir("/image/"); // the upload folder that the init data gives: the key is "//image//x.png"
        PerfectInformationActivity screen = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        screen.findViewById(R.id.button_enter).performClick();
        // Tapping enter before any avatar is uploaded only shows this toast and starts nothing.
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_head).performClick();
        // Runs pending main-thread work so the dialog that the head tap shows is attached before
        // the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        ((ChangeHeadDialog) screen.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        pickImage(screen);
        // Waits for both the upload reaching the server's file store and the head view showing a
        // bitmap, so the nickname step starts only after the avatar is in place.
        await(() -> server.store.files.size() == 1 && ((android.widget.ImageView) screen.findViewById(R.id.iv_head)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        ((EditText) screen.findViewById(R.id.et_nick_name)).setText("知夏");
        screen.findViewById(R.id.button_enter).performClick();
        // Peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JsonObject detail = TestAccounts.post(server, user, "/v1/user/detail", null).getAsJsonObject("data");
        assertEquals("知夏", detail.get("name").getAsString());
        // The avatar is the server address followed by the key of the only stored file, so exactly
        // one upload must have happened.
        assertEquals(server.url() + server.store.files.keySet().iterator().next(), detail.get("avatar").getAsString());
        // The birthday shown on screen must be the same value the server stored.
        assertEquals(((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString(), detail.get("birthday").getAsString());

        // The avatar's address answers with the uploaded file.
        HttpURLConnection avatar = (HttpURLConnection) new URL(detail.get("avatar").getAsString()).openConnection();
        assertEquals(200, avatar.getResponseCode());
        assertArrayEquals(server.store.files.values().iterator().next(), avatar.getInputStream().readAllBytes());
    }
}
