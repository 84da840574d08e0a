/*
 * Robolectric tests of the app's launch path against a stub HTTP server, which each test starts
 * and publishes through the app.server system property. Without a stored token, the splash shows
 * an agreement dialog, and agreeing opens registration; the test runs this ten times over. With a
 * token, the user is created directly in the server's store, the splash's settings prompt is
 * refused, and the init data decides the next screen from the sex stored on the server.
 * nextStarted takes each queued start off the queue, so callers that need the intent afterwards
 * peek at it first.
 */
package com.evranor.makefriends;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.content.Intent;

import com.bridario.module_tenth.login.TenthRegisterActivity;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.sylavex.lib.activity.PerfectInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.ResIds;
import unnamed.UserProtocolDialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The start: the launcher splash, then registration or the screen that the init data decides. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new server per test, whose store starts empty.
     */
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        server.stop();
    }

    private Class<?> nextStarted() {
        // Takes the intent off the queue, so a second call sees the next start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // An intent without a component gives null rather than a class.
        return intent.getComponent() == null ? null : classOf(intent.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        // An unknown class name fails the test instead of throwing a checked exception.
        try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    @Test
    public void withoutTokenTheAgreementLeadsToRegistration() throws Exception {
        // Ten launches in one test, each with a new splash; the assertion message names the round
        // that failed.
        for (int start = 0; start < 10; start++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advances the clock 1500 ms so the delayed work that shows the dialog runs.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            UserProtocolDialog2 dialog = (UserProtocolDialog2) splash.getFragmentManager().findFragmentByTag("");
            assertNotNull("the agreement dialog of app code 10014", dialog);

            dialog.getView().findViewById(ResIds.id.btn_agree).performClick();
            ShadowLooper.idleMainLooper();
            // Peeked first so the intent can still build the screen after nextStarted takes it off
            // the queue.
            Intent register = shadowOf(app).peekNextStartedActivity();
            assertEquals(TenthRegisterActivity.class, nextStarted());

            // The register screen inflates its layout under the app's theme and fills the name from the server.
            TenthRegisterActivity screen = Robolectric.buildActivity(TenthRegisterActivity.class, register).setup().get();
            EditText name = screen.findViewById(AppResources.id.et_name);
            // The name field is filled only once the server answers, so the test waits for it.
            await(() -> name.getText().length() > 0);
            // It closes the screens under it, not itself.
            assertTrue(splash.isFinishing());
            // Checked in every round, so a later launch that closes the register screen also fails
            // the test.
            assertFalse("start " + start, screen.isFinishing());
        }
    }

    /**
     * Creates the user on the server with the given sex and stores that user's token on the
     * device. It launches the splash and refuses the settings prompt, then waits both for init
     * data and for a started screen. It returns that screen's intent without taking it off the
     * queue, so the caller's nextStarted still sees it.
     */
    private Intent startWithStoredToken(int sexOnServer) throws Exception {
        Store.User user = server.store.newUser();
        user.sex = sexOnServer;
        AppPrefs.setUserToken(user.token);
        AppPrefs.setNeedFullUserInfo(true);
        // No location permission here: refusing the settings prompt loads the init data without a location.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The latest dialog at this point is the settings prompt.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !AppPrefs.getInitData().isEmpty());
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The sex saved on the device must be the one from the server.
        assertEquals(sexOnServer, AppPrefs.getUserSex());
        return shadowOf(app).peekNextStartedActivity();
    }

    @Test
    public void withTokenTheInitDataOpensMainForAWoman() throws Exception {
        Intent main = startWithStoredToken(2);
        assertEquals(MainActivity.class, nextStarted());
        // The main screen runs with its tabs.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.rl_recommend));
    }

    @Test
    public void withTokenTheInitDataAsksAManToCompleteHisInfo() throws Exception {
        startWithStoredToken(1);
        // With sex 1 on the server, the next screen asks for the missing profile info instead of
        // opening the main screen.
        assertEquals(PerfectInformationActivity.class, nextStarted());
    }
}
