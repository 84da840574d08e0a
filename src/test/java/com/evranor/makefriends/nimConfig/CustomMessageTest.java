/*
 * A Robolectric test of the app's custom chat messages against a stub server. One user logs in and
 * sends four custom attachments to a second user, each built by parsing JSON with
 * CustomAttachParser. The second user then logs in and opens the P2P session with the first, and
 * the test gathers the texts the chat screen shows. It checks that each message's expected text
 * appears and that a tap on the user card starts TenthUserDetailActivity. The server and the
 * app.server property are set up and removed around each test.
 */
package com.evranor.makefriends.nimConfig;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bridario.module_tenth.home.activity.TenthUserDetailActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.nimConfig.extension.CustomAttachParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;

import static com.evranor.makefriends.MessageTest.logIn;
import static com.evranor.makefriends.MessageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's custom messages: sent as JSON, parsed by the parser that SessionHelper registers, shown by their holders. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {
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

    /**
     * Parses the JSON into an attachment with a new CustomAttachParser and sends it as a P2P
     * custom message to the account given, so each test message is built the same way the parser
     * reads incoming ones.
     */
    private static void send(String to, String json) {
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, new CustomAttachParser().parse(json)), false);
    }

    @Test
    public void customMessagesShowThroughTheirHoldersAndAUserCardOpensThatUser() throws Exception {
        // Two accounts are needed: he sends and she reads. The card carries his own accid, so a
        // tap on it should open his page.
        Store.User he = TestAccounts.register(server, 1, 25, "阿杰");
        Store.User she = TestAccounts.register(server, 2, 22, "小雨");
        logIn(he);
        // The actionType value in each JSON picks the message type; these four calls send a user
        // card, a message tip, a like notice and a voice chat invite.
        send(she.yunxinAccid, "{\"actionType\":\"customMsg://userCard\",\"yunxinAccid\":\"" + he.yunxinAccid
                + "\",\"name\":\"阿杰\",\"avatar\":\"\",\"shortDesc\":\"爱爬山\"}");
        send(she.yunxinAccid, "{\"actionType\":\"customMsg://messageTip\",\"content\":\"对方已读\"}");
        send(she.yunxinAccid, "{\"actionType\":\"actionZaned\",\"text\":\"赞了你的动态\",\"picUrl\":\"\",\"actionId\":7}");
        send(she.yunxinAccid, "{\"actionType\":\"voiceChat\",\"fromYunxinAccid\":\"" + he.yunxinAccid + "\"}");

        // The login switches to the receiver before the session opens, so the chat is the one she
        // sees with him.
        logIn(she);
        NimUIKit.startP2PSession(app, he.yunxinAccid);
        // startP2PSession records a start intent, and the activity is then built from that same
        // intent so that it gets the session extras.
        BaseMessageActivity chat = Robolectric.buildActivity(BaseMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View screen = chat.findViewById(android.R.id.content);
        // texts, from MessageTest, gathers the text shown under the content view; the whole list
        // goes into the failure message so a miss shows what was found.
        List<String> shown = texts(screen);
        // Each expected string is what its holder draws: the card's short description, the tip
        // content, the like text with two leading spaces, and a fixed voice chat invite text that
        // the JSON does not carry.
        assertTrue(shown.toString(), shown.contains("爱爬山") && shown.contains("对方已读") && shown.contains("  赞了你的动态")
                && shown.contains("邀请你语音聊天，点击回拨"));

        // A tap on the card opens the user's detail page.
        ((View) screen.findViewById(R.id.tv_name).getParent()).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TenthUserDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
