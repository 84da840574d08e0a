/*
 * A Robolectric test drives the main screen's Mine tab against a stub server. setUp starts the
 * server, sets its url as the app.server system property and logs in a newly registered user, and
 * tearDown clears the property and stops the server. The single test waits for the tab to show
 * that user's nickname, id and diamond count. It then taps each entry row and checks which screen
 * starts. Last, it hands a generated PNG back as the image picker's result and checks that the
 * upload reached both the stored user and the server's baseInfo answer.
 */
package com.evranor.makefriends.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.KarmaHelperActivity;
import com.evranor.makefriends.activity.MyAlbumActivity;
import com.evranor.makefriends.activity.PersonInforActivity;
import com.evranor.makefriends.activity.SettingActivity;
import com.evranor.makefriends.activity.SignLeadTipsActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;

/** The Mine tab of the main screen: the user's own data, its entries, and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * A new stub server for each test; its url becomes the app.server system property, so the
     * app's requests go to it.
     */
    private StubServer server;
    /**
     * The logged-in account the tab should show; its userId is compared with the id text and its
     * avatar is read after the upload.
     */
    private Store.User me;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        // The nickname registered here is the text the test later waits for in tv_nickname.
        me = TestAccounts.register(server, 1, 26, "远山");
        TestAccounts.logIn(me);
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so the property is cleared to keep the next
        // test from getting this stopped server's url.
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * Takes the next intent the application recorded as started and loads its component class, so
     * a test can compare it with an activity class; it fails with a message when nothing was
     * started since the last one was taken.
     */
    private Class<?> opened() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsOwnDataOpensItsEntriesAndTakesANewAvatar() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the Mine row is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        // Runs the tasks the click queued on the main looper, so the tab is shown before its view
        // is read.
        ShadowLooper.idleMainLooper();
        // The test reads the view of the fragment MineFragment.newInstance() returns and expects
        // it to be non-null after the click.
        View tab = MineFragment.newInstance().getView();
        TextView name = tab.findViewById(R.id.tv_nickname);
        // The user's data comes from the stub server after the view is built, so await polls until
        // the nickname shows; the other fields are read only after that.
        await(() -> "远山".equals(name.getText().toString()));
        assertEquals("id：" + me.userId, ((TextView) tab.findViewById(R.id.tv_id)).getText().toString());
        // A new account is expected to show a diamond count of "0".
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_my_diamod_numbers)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_little_assistant).getVisibility());

        // Drains the intents started so far, so opened() sees only the screen each click below
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // entries and screens are parallel arrays, so clicking entries[i] must start screens[i];
        // for example, index 2 pairs rl_add with MyAlbumActivity. Both arrays must keep the same
        // length and order.
        int[] entries = {R.id.rl_mine_profile, R.id.rl_base_setting, R.id.rl_add, R.id.ll_lead_fee, R.id.ll_little_assistant};
        Class<?>[] screens = {PersonInforActivity.class, SettingActivity.class, MyAlbumActivity.class, SignLeadTipsActivity.class, KarmaHelperActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals(screens[i], opened());
        }

        // The avatar: the picker answers with a picture, which is uploaded and becomes the avatar.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions are granted first so that the avatar click reaches the picker. The
        // picker is started for a result from main, so it is read from main's shadow and not from
        // the application's.
        tab.findViewById(R.id.iv_head).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // A real 8x8 PNG is written into the cache dir, so the upload has a readable image file
        // whose name ends in .png.
        File picture = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is built by hand: one ImageItem pointing at the file, in an
        // ArrayList stored under ImageGridActivity.EXTRAS_IMAGES.
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // receiveResult hands this to main as if the picker had returned RESULT_OK, which is what
        // starts the upload.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImageGridActivity.EXTRAS_IMAGES, items));
        // The success toast marks the end of the upload, and the stored user's avatar is checked
        // only after it.
        await(() -> main.getString(R.string.uploading_image_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.avatar.endsWith(".png"));
        // The avatar is checked from two sides: the stub store's record, and the url the baseInfo
        // route now returns, which must end with that stored name.
        String avatar = TestAccounts.post(server, me, "/v1/user/baseInfo", null).getAsJsonObject("data").get("avatar").getAsString();
        assertTrue(avatar.endsWith(me.avatar));
    }
}
