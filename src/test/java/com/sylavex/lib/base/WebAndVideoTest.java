/*
 * Opens the in-app web and video screens and checks that each shows the title and loads the
 * address or path it was handed. The links come from the splash screen's protocol dialog, from the
 * router and from the older register screen. nextStarted takes each intent and checks its target.
 * webViewIn searches the view tree for the WebView whose last loaded URL the shadow reports.
 */
package com.sylavex.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.RegisterActivity;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.okgoutils.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.AppRouter;
import unnamed.H5Urls;
import unnamed.ResIds;
import unnamed.UserProtocolDialog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web screens with the title and address they are given, and the video screen with its path. */
@RunWith(RobolectricTestRunner.class)
public class WebAndVideoTest {
    private StubServer server;

    /**
     * Starts a stub server and puts its address in the app.server property before each test.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops.
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * Takes the next started intent off the queue and checks that it targets the expected class.
     */
    private static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     */
    private static WebView webViewIn(android.view.View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webViewIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startDialogLinksOpenTheWebScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by 1500 ms so tasks posted with up to that delay run and
        // the protocol dialog exists before it is looked up.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        UserProtocolDialog2 dialog = (UserProtocolDialog2) splash.getFragmentManager().findFragmentByTag("");
        // The privacy-policy link in the dialog opens the web screen.
        dialog.getView().findViewById(ResIds.id.tv_user_policy).performClick();
        Activity web = Robolectric.buildActivity(BaseWebViewActivity.class, nextStarted(BaseWebViewActivity.class)).setup().get();
        assertEquals("隐私协议", ((QMUITopBarLayout) web.findViewById(ResIds.id.topbar)).getTopBar().getTitle().toString());
        // The privacy title is shown and the privacy agreement URL is the last one loaded.
        assertEquals(H5Urls.privacyAgreementUrl, shadowOf(webViewIn(web.getWindow().getDecorView())).getLastLoadedUrl());

        // The router opens the same web screen with any given title and URL.
        AppRouter.openWebView("帮助与反馈", H5Urls.helpFeedbackUrl);
        web = Robolectric.buildActivity(BaseWebViewActivity.class, nextStarted(BaseWebViewActivity.class)).setup().get();
        assertEquals("帮助与反馈", ((QMUITopBarLayout) web.findViewById(ResIds.id.topbar)).getTopBar().getTitle().toString());
        assertEquals(H5Urls.helpFeedbackUrl, shadowOf(webViewIn(web.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void olderScreensOpenTheirWebScreenWithTitleAndUrl() {
        // The register screen opens a different web screen, which shows its title in a plain
        // TextView.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_user_protocol).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, nextStarted(WebViewActivity.class)).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ApiConfig.USER_PROTOCOL_URL, shadowOf(webViewIn(web.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void videoScreenPlaysThePathItIsHanded() {
        AppRouter.openVideoPlay("http://127.0.0.1/video/a.mp4");
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, nextStarted(VideoPlayActivity.class)).setup().get();
        // The video screen's content view has the VideoView as its first child.
        VideoView view = (VideoView) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        // The path handed to the router reaches the VideoView unchanged.
        assertEquals("http://127.0.0.1/video/a.mp4", shadowOf(view).getVideoURIString());
    }
}
