/*
 * Exercises the older UI's account flows against a local server that each test starts, by building
 * screens directly with Robolectric and driving their views. Tests type into fields, tap buttons,
 * and feed activity results back by hand for the image picker, the ID photos and video, and the
 * recorder. They then check toasts, the next started screen, stored preferences and the server's
 * user and file records. Static helpers find the list or button inside a shown dialog, and a
 * MediaRecorder shadow writes a fixed output file so that a recorded video has content to upload.
 * Two system properties point the app at the server and switch audit mode; both are cleared after
 * each test.
 */
package com.evranor.makefriends.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evranor.makefriends.AuditMainActivity;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.evranor.makefriends.ui.RecordedButton;
import com.sylavex.lib.activity.RealCertigicationActivity;
import com.sylavex.lib.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static com.bridario.module_tenth.login.TenthRegisterTest.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;
import static stubserver.Answers.tap;

/** The older UI's registration, phone login, profile completion, phone binding and audit start. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Started fresh in startServer, so each test sees an empty user list and file store.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unlike the purchase tests, no user is logged in here, because several tests register or log
     * in through the screens themselves.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    /**
     * "stub.audit" is cleared too, because only the audit test sets it and it would otherwise leak
     * into the tests after it.
     */
    @After
    public void stopServer() {
        System.clearProperty("app.server");
        System.clearProperty("stub.audit");
        server.stop();
    }

    /**
     * Waits until some start has been queued, then takes it off the queue and returns its target
     * class name.
     */
    private String nextStarted() throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sets the text directly, so no key events or input filters take part.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sends the SMS code to the phone from the screen and gives the code that the server sent. */
    private String sendCode(Activity screen, int button, String phone) throws Exception {
        screen.findViewById(button).performClick();
        await(() -> server.store.phoneCodes.containsKey(phone));
        return server.store.phoneCodes.get(phone);
    }

    @Test
    public void oneKeyRegistrationLogsInToImAndOpensMain() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_one_key_register).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Index 0 is the only user, since the server starts empty for each test.
        Store.User user = server.store.users.get(0);
        assertEquals(2, user.sex);
        assertEquals(user.yunxinAccid, NIMClient.getService(AuthService.class).getAccount());
        assertEquals(user.token, SPUtil.getString(register, "TOKEN"));
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAndAWrongCodeThenAsksANewWomanForHerProfile() throws Exception {
        // The sex and age extras go into the login request, so the new user's stored sex becomes
        // 1.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("sex", "1").putExtra("age", "22");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Clicks first with both fields empty, then with only the phone, and each must be refused
        // with its own toast before any code is sent.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13700001111");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(login, R.id.tv_send_check_code, "13700001111");
        // Picks a code that always differs from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        type(login, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not create an account.
        assertEquals(0, server.store.users.size());

        type(login, R.id.et_check_code, code);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(CompleteMatActivity.class.getName(), nextStarted());
        assertEquals(1, server.store.userByPhone("13700001111").sex);
    }

    /**
     * Clicks a row of the list in the latest dialog, passing the row number as both position and
     * id.
     */
    private static void choose(int row) {
        ListView list = findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Searches depth first and returns the first ListView found, or null if the tree has none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) return findList((ViewGroup) child);
        }
        return null;
    }

    /**
     * Gives each item of the latest dialog's list as text, in adapter order.
     */
    private static List<String> rows() {
        ListView list = findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = String.valueOf(list.getAdapter().getItem(i));
        return Arrays.asList(rows);
    }

    @Test
    public void completingTheProfileUploadsTheAvatarAndStoresThePickedWords() throws Exception {
        Store.User user = TestAccounts.register(server, 1, 22, "");
        TestAccounts.logIn(user);
        // The picker and camera paths need these grants, or the avatar tap would not reach
        // ImageGridActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CompleteMatActivity screen = Robolectric.buildActivity(CompleteMatActivity.class).setup().get();

        screen.findViewById(R.id.iv_character_img).performClick();
        Intent toGrid = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), toGrid.getComponent().getClassName());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
        pickImage(grid);
        // Hands the grid's own result code and intent back to the profile screen, as if the picker
        // had returned.
        shadowOf(screen).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // A non-empty avatar on the server record shows the picked image was uploaded.
        await(() -> !user.avatar.isEmpty());

        screen.findViewById(R.id.rl_marrage).performClick();
        // Marriage options must come in this order, so choose(1) below picks married.
        assertEquals(Arrays.asList(screen.getString(R.string.unmarried), screen.getString(R.string.married),
                screen.getString(R.string.divorced)), rows());
        choose(1);
        screen.findViewById(R.id.rl_education).performClick();
        assertEquals(Arrays.asList(screen.getResources().getStringArray(R.array.education)), rows());
        assertEquals(screen.getString(R.string.high_school), rows().get(0));
        choose(2);
        screen.findViewById(R.id.rl_career).performClick();
        assertEquals(screen.getString(R.string.teacher), rows().get(7));
        choose(7);
        screen.findViewById(R.id.rl_height).performClick();
        // Row 22 of the height list is what the detail screen later shows as 172cm.
        choose(22);
        screen.findViewById(R.id.rl_birthday).performClick();
        ViewGroup birthday = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Presses the first button in the date dialog, which confirms its preset date; the detail
        // screen must then show the same text as this screen.
        findButton(birthday).performClick();
        type(screen, R.id.et_nick_name, "晓雨");
        type(screen, R.id.et_short_desc, "你好");
        screen.findViewById(R.id.tv_complete).performClick();
        assertEquals(CertificationActivity.class.getName(), nextStarted());

        // Reads the profile back from the server as the logged-in user, independent of any screen.
        JsonObject detail = TestAccounts.post(server, user, "/v1/user/detail", null).getAsJsonObject("data");
        assertFalse(detail.get("avatar").getAsString().isEmpty());

        // Another user opens her profile from a list: the detail shows her height and the picked words.
        TestAccounts.logIn(TestAccounts.register(server, 2, 30, "远山"));
        // The id, yunxinAccid and from extras tell the detail screen whose profile to load.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent(app, DetailsActivity.class)
                .putExtra("id", user.userId).putExtra("yunxinAccid", user.yunxinAccid).putExtra("from", "0")).setup().get();
        await(() -> "晓雨".equals(((TextView) details.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("172cm", ((TextView) details.findViewById(R.id.tv_height_content)).getText().toString());
        assertEquals(screen.getString(R.string.married), ((TextView) details.findViewById(R.id.tv_marital_status)).getText().toString());
        assertEquals(screen.getString(R.string.bachelor), ((TextView) details.findViewById(R.id.tv_education)).getText().toString());
        assertEquals(screen.getString(R.string.teacher), ((TextView) details.findViewById(R.id.tv_career)).getText().toString());
        assertEquals(((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString(),
                ((TextView) details.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void realNameCheckSendsTheIdPhotosAndTheVideoAndIsTaken() throws Exception {
        // Marks external storage as mounted for the screen's file handling.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Store.User user = TestAccounts.register(server, 1, 22, "安然");
        TestAccounts.logIn(user);
        RealCertigicationActivity screen = Robolectric.buildActivity(RealCertigicationActivity.class).setup().get();
        type(screen, R.id.et_name, "安然");
        type(screen, R.id.et_idcard_num, "110101200001010000");
        // For each ID side, the tap opens a picker; the loop then writes a 6 by 8 PNG to a temp
        // file and returns its Uri as that picker's result.
        for (int side : new int[]{R.id.iv_idcard_positive, R.id.iv_idcard_reverse}) {
            tap(screen.findViewById(side));
            File photo = File.createTempFile("idcard", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
        }
        // Two stored files means both photos were uploaded before the next step is tapped.
        await(() -> server.store.files.size() == 2);
        tap(screen.findViewById(R.id.tv_next));

        // The recording (the recorder's own path is the real-person test's) comes back, and the submit sends it.
        tap(screen.findViewById(R.id.rl_video));
        File video = File.createTempFile("real", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers a frame at time 1 for this path, so the screen can read a picture from the
        // video file.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", video.getPath()));
        tap(screen.findViewById(R.id.tv_next));
        await(screen::isFinishing);
        assertEquals(app.getString(R.string.uploading_success), ShadowToast.getTextOfLatestToast());
        // realTaAuth 1 on the server record shows the submission was accepted.
        assertEquals(1, user.info.get("realTaAuth"));
    }

    /**
     * Same depth-first search as findList, returning the first Button or null.
     */
    static View findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.Button) return child;
            if (child instanceof ViewGroup && findButton((ViewGroup) child) != null) return findButton((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void bindingRefusesAPhoneThatAnotherAccountHolds() throws Exception {
        TestAccounts.post(server, null, "/v1/login/sendPhoneCode", Map.of("phone", "13600002222"));
        TestAccounts.post(server, null, "/v1/login/submit", Map.of("phone", "13600002222",
                "code", server.store.phoneCodes.get("13600002222"), "sex", "2", "age", "30"));
        Store.User user = TestAccounts.register(server, 2, 25, "阿杰");
        TestAccounts.logIn(user);

        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        type(binding, R.id.et_phone, "13600002222");
        type(binding, R.id.et_ver_code, sendCode(binding, R.id.tv_get_code, "13600002222"));
        binding.findViewById(R.id.tv_binding_phone).performClick();
        await(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));

        com.sylavex.lib.activity.BindingPhoneActivity other =
                Robolectric.buildActivity(com.sylavex.lib.activity.BindingPhoneActivity.class).setup().get();
        type(other, R.id.et_phone, "13600003333");
        type(other, R.id.et_ver_code, sendCode(other, R.id.tv_get_code, "13600003333"));
        other.findViewById(R.id.tv_binding_phone).performClick();
        await(other::isFinishing);
        // The server record of the logged-in user now holds the newly bound number.
        assertEquals("13600003333", user.phone);
    }

    @Test
    public void withNoAccountTheOlderSplashOpensRegistration() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), nextStarted());
        assertEquals("yes", SPUtil.getString(splash, "FIRST_LOGIN"));
    }

    @Test
    public void inAuditModeTheOlderSplashOpensTheAuditScreenBeforeALoginAndAuditLoginReportsSuccess() throws Exception {
        // Set before the splash is built so that its first server call already sees audit mode.
        System.setProperty("stub.audit", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AuditMainActivity.class.getName(), nextStarted());
        assertEquals("1", SPUtil.getString(splash, "IS_AUDITING"));
        // Waits for the splash's background load to store BAD_WORD_DATA before going on.
        await(() -> SPUtil.getString(splash, "BAD_WORD_DATA") != null);

        AuditLoginActivity login = Robolectric.buildActivity(AuditLoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13500004444");
        type(login, R.id.et_check_code, sendCode(login, R.id.tv_send_check_code, "13500004444"));
        login.findViewById(R.id.tv_login).performClick();
        await(login::isFinishing);
        // The audit login returns result code 20 to its caller and stores success under
        // auditloginstate.
        assertEquals(20, shadowOf(login).getResultCode());
        assertEquals("success", SPUtil.getString(login, "auditloginstate"));
    }

    /** The host's recorder: what the camera records goes into the output file once recording starts. */
    @Implements(MediaRecorder.class)
    public static class RecordingMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            super.start();
            // An IOException is rethrown unchecked so that a failed write fails the test rather
            // than leaving an empty file.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[4096]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(shadows = RecordingMediaRecorder.class)
    public void realPersonVideoIsRecordedUploadedAndSubmitted() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers one front-facing camera at index 0 for the recorder screen to open.
        ShadowCamera.addCameraInfo(0, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User user = TestAccounts.register(server, 1, 22, "若溪");
        TestAccounts.logIn(user);
        assertTrue(TestAccounts.post(server, user, "/v1/init/getInitData", null).getAsJsonObject("data").get("needRealTaAuth").getAsBoolean());

        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        certification.findViewById(R.id.tv_real_person_certifi).performClick();
        Intent toRecord = shadowOf(certification).getNextStartedActivity();
        RecordVideoAtivity record = Robolectric.buildActivity(RecordVideoAtivity.class, toRecord).setup().get();
        SurfaceView surface = record.findViewById(R.id.surfaceview);
        // The shadow surface never creates itself, so each registered callback is told it was
        // created, which lets the screen start its camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        RecordedButton button = record.findViewById(R.id.rb_start);
        // Holds the record button for 3300 ms: down at time 0, the main looper advanced 3.3
        // seconds, then up at 3300.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3300, MotionEvent.ACTION_UP, 5, 5, 0));
        // The bottom bar appears only after a recording, and its iv_sure returns the video to the
        // certification screen.
        assertEquals(View.VISIBLE, record.findViewById(R.id.rl_bottom).getVisibility());
        record.findViewById(R.id.iv_sure).performClick();
        // Passes the recorder screen's result back to the certification screen, which uploads the
        // video and submits it.
        shadowOf(certification).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        assertEquals(MainActivity.class.getName(), nextStarted());
        String video = String.valueOf(user.info.get("realTaAuthVideo"));
        assertEquals(4096, server.store.files.get(video).length);
        assertFalse(TestAccounts.post(server, user, "/v1/init/getInitData", null).getAsJsonObject("data").get("needRealTaAuth").getAsBoolean());
    }
}
