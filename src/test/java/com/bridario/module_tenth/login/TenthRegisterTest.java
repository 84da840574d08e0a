/*
 * Robolectric tests that drive the registration screen against a stub HTTP server. startServer
 * starts a new server on a free port for each test and publishes its address as the app.server
 * property, and stopServer clears that property. The one-key test picks male and a photo,
 * registers, and then checks the stored user, the IM account, the launch of MainActivity, and the
 * avatar and age that the server's detail reports. The phone test picks female, moves to the login
 * screen, sends a wrong code and then the right one, and follows the profile screen until a new
 * splash opens the main screen. pickImage answers the picker that the screen started last with a
 * freshly written PNG.
 */
package com.bridario.module_tenth.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.evranor.makefriends.MainActivity;
import com.google.gson.JsonObject;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.sylavex.lib.activity.PerfectInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.ResIds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** Registration in the tenth UI: name, sex and avatar, then one-key or phone registration. */
@RunWith(RobolectricTestRunner.class)
public class TenthRegisterTest {
    /**
     * Replaced in every startServer, so no test sees users, files or phone codes that another test
     * stored.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The click guard is reopened before the server starts, because every test here depends on
     * performClick reaching a ButterKnife-bound listener.
     */
    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static and is opened again from the main looper; a tap at the end of
        // an earlier test in this JVM may have left it closed, its runnable dropped with that test's looper.
        java.lang.reflect.Field clickGuard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickGuard.setAccessible(true);
        // The field is static, so the receiver passed is null; setting it to true lets the next
        // bound click through instead of being swallowed.
        clickGuard.setBoolean(null, true);
        // Port 0 lets the system choose a free port, so url() is the only place that tells where
        // this server listens.
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        // The property is cleared as well as the server stopped, so a later test does not start
        // with the address of a server that is gone.
        System.clearProperty("app.server");
        server.stop();
    }

    /** Answers the picker that the screen opened with a new PNG file, as a user picking a photo would. */
    public static void pickImage(Activity screen) throws Exception {
        // getNextStartedActivity consumes the intent the screen started last, so this must come
        // right after the tap that opened the picker and before anything else is started.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 has no effect for PNG, which is lossless; any small
            // valid bitmap is enough for the screen to decode and upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the file's URI to the screen's onActivityResult as if the picker had
        // returned it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void oneKeyRegistrationSendsNameSexAndAvatarAndOpensMain() throws Exception {
        // setup() runs create, start and resume, so the screen has begun its start-up requests
        // when get() returns.
        TenthRegisterActivity screen = Robolectric.buildActivity(TenthRegisterActivity.class).setup().get();
        EditText name = screen.findViewById(AppResources.id.et_name);
        // The name field and the push flag are filled in after start, so the test polls for both
        // before it taps anything.
        await(() -> name.getText().length() > 0 && AppPrefs.isPush());
        screen.findViewById(AppResources.id.ll_male).performClick();
        // The sex choice may post work to the main looper, and that work must run before the
        // avatar flow starts.
        ShadowLooper.idleMainLooper();

        screen.findViewById(AppResources.id.img_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The head dialog is looked up by the empty tag it was added with; tapping its submit
        // opens the image picker that pickImage answers.
        unnamed.ChangeHeadDialog dialog = (unnamed.ChangeHeadDialog) screen.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(ResIds.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ImageView icon = screen.findViewById(AppResources.id.img_icon);
        // The drawable is kept only so that a later identity check shows when the picked photo has
        // replaced it.
        android.graphics.drawable.Drawable sexIcon = icon.getDrawable();
        pickImage(screen);
        // Two things are awaited: exactly one file in the store proves the upload happened, and a
        // new drawable proves the screen showed the result.
        await(() -> server.store.files.size() == 1 && icon.getDrawable() != sexIcon);

        Thread.sleep(1000); // the register buttons take one tap a second
        screen.findViewById(AppResources.id.button_one_key_register).performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below can still read it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Store.User user = server.store.users.get(0);
        // The IM login used the accid that the server created for this user, which shows
        // registration went on to log in.
        assertEquals(user.yunxinAccid, NIMClient.getService(AuthService.class).getAccount());
        assertEquals(name.getText().toString(), user.nickName);
        // Tapping ll_male stores sex 2, while the female test below expects 1 after tapping
        // ll_female.
        assertEquals(2, user.sex);
        assertTrue(user.avatar.endsWith(".png"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The avatar, uploaded before any init data named its folder ("//x.png"), is served at the address that the
        // detail gives; the screen sends age 0, so the server chose an age, and a birthday that agrees with it.
        JsonObject detail = TestAccounts.post(server, user, "/v1/user/detail", null).getAsJsonObject("data");
        // The URL comes from the detail response, so this request checks that the served address
        // and the stored file agree.
        HttpURLConnection avatar = (HttpURLConnection) new URL(detail.get("avatar").getAsString()).openConnection();
        assertEquals(200, avatar.getResponseCode());
        // The store holds exactly one file, as awaited above, so the first value is the uploaded
        // avatar.
        assertArrayEquals(server.store.files.values().iterator().next(), avatar.getInputStream().readAllBytes());
        assertTrue(detail.get("age").getAsInt() > 0);
        // Whole years between the birthday and today must equal the age; for example, a birthday
        // 23 years and 5 months ago gives 23.
        assertEquals(detail.get("age").getAsInt(), Period.between(LocalDate.parse(detail.get("birthday").getAsString()), LocalDate.now()).getYears());
    }

    @Test
    public void phoneRegistrationOfAWomanAsksForHerInfo() throws Exception {
        // The controller is kept so the finished register screen can be destroyed later, as the
        // device would.
        ActivityController<TenthRegisterActivity> register = Robolectric.buildActivity(TenthRegisterActivity.class).setup();
        TenthRegisterActivity screen = register.get();
        EditText name = screen.findViewById(AppResources.id.et_name);
        await(() -> name.getText().length() > 0 && AppPrefs.isPush());
        screen.findViewById(AppResources.id.ll_female).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000); // the register buttons take one tap a second
        screen.findViewById(AppResources.id.button_phone_register).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The latest toast is the failure message, so a refusal shows its reason instead of a bare
        // null.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(TenthLoginActivity.class.getName(), next.getComponent().getClassName());

        // Building the login screen from the captured intent carries over whatever extras the
        // register screen put in it.
        TenthLoginActivity login = Robolectric.buildActivity(TenthLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(ResIds.id.et_phone)).setText("13900001111");
        login.findViewById(ResIds.id.tv_get_code).performClick();
        // The code is sent in the background, so the test waits for the code-sent toast before it
        // reads the stored code.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(ResIds.id.et_ver_code)).setText("000000".equals(server.store.phoneCodes.get("13900001111")) ? "111111" : "000000");
        login.findViewById(ResIds.id.tv_binding_phone).performClick();
        // The wrong-code toast shows the server refused the code, which must happen before the
        // right code is tried.
        await(() -> "提示：验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(ResIds.id.et_ver_code)).setText(server.store.phoneCodes.get("13900001111"));
        login.findViewById(ResIds.id.tv_binding_phone).performClick();
        // The login screen finishes only after binding succeeds, and the check that follows
        // expects the register screen to have finished along with it.
        await(() -> login.isFinishing());
        assertTrue("the register screen closes as after a one-key registration", screen.isFinishing());
        register.destroy(); // as the device does with a finished screen
        Store.User user = server.store.userByPhone("13900001111");
        assertEquals(1, user.sex);
        assertEquals(name.getText().toString(), user.nickName);
        // The profile screen is started from the application, not from a screen, so it is read
        // from the application's queue.
        Intent toInfo = shadowOf(app).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), toInfo.getComponent().getClassName());

        // She completes her profile; from then on the start opens the main screen.
        PerfectInformationActivity info = Robolectric.buildActivity(PerfectInformationActivity.class, toInfo).setup().get();
        android.widget.ImageView avatar = info.findViewById(ResIds.id.iv_head);
        // The placeholder drawable is kept so that a change of identity marks the picked avatar as
        // shown.
        android.graphics.drawable.Drawable noAvatar = avatar.getDrawable();
        avatar.performClick();
        ShadowLooper.idleMainLooper();
        ((unnamed.ChangeHeadDialog) info.getFragmentManager().findFragmentByTag("")).getView().findViewById(ResIds.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        pickImage(info);
        await(() -> avatar.getDrawable() != noAvatar);
        ((EditText) info.findViewById(ResIds.id.et_nick_name)).setText("若溪");
        // Entering with an avatar and a nickname completes the profile and leads to MainActivity.
        info.findViewById(ResIds.id.button_enter).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A new splash stands for the next start of the app; it shows an alert dialog, and the
        // test presses its negative button before the hand-off.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // After the profile is complete, the start goes directly to the main screen instead of
        // asking for the profile again.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
