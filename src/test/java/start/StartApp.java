/*
 * Walks the app from its launcher screen for a fixed span of looper time against a stub server.
 * Each of the 100 steps takes the latest dialog, if it is still showing, or else the current
 * activity, as the top, and reports it only when it differs from the last top reported. An
 * activity the app starts by an explicit intent becomes the current one, built through its full
 * lifecycle setup. The main looper then advances 100 ms, so a run covers 10 seconds of looper
 * time.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. It starts the stub server, points the app at it, starts
 * the launcher activity that the manifest names under the manifest's Application, lets the main looper and
 * its timers run, and prints the visible text of each screen or dialog that comes up, with a PNG of it
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("app.server", server.url());
        System.out.println("stub server on " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Object shown = null;
        int screen = 0;
        for (int step = 0; step < 100; step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            Object top = dialog != null && dialog.isShowing() ? dialog : activity;
            if (top != shown) {
                shown = top;
                View root = top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView() : activity.getWindow().getDecorView();
                report(++screen, top.getClass().getName(), root);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity has already removed the intent, so an implicit one, with no
            // component, is dropped here rather than opened.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        server.stop();
    }

    private static void report(int n, String name, View root) throws Exception {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== screen " + n + ": " + name + "\n" + text);
        // A root not yet laid out reports a width or height of 0, and Bitmap.createBitmap rejects
        // zero sizes, so 480 by 800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // This draws real pixels only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // Keeps the simple class name, so screen 3 of a.b.LoginActivity is saved as
        // target/screens/3-LoginActivity.png; a name without a dot is kept whole, since
        // lastIndexOf gives -1.
        File file = new File("target/screens/" + n + "-" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file + ")");
    }

    private static void collectText(View view, StringBuilder text) {
        // isShown also needs every ancestor to be visible; returning here skips the whole subtree
        // of a hidden view.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews too, so their texts are listed; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
