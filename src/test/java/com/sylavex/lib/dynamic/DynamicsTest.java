/*
 * Drives the dynamics screens against a stub server where the logged-in user me is registered
 * fresh for each test. Posts, likes, greets and comments are made straight through the server API,
 * and listOf reads back what the server holds. The screens are opened the way the app opens them:
 * my dynamics list, the release screen reached from it, a user's detail page, and the notice list
 * leading to the details. Many checks must wait for server replies with await. row forces a full
 * layout so every row's views can be read. The tests cover liking, deleting, publishing, cancelled
 * or failed media picks, and notices with comments.
 */
package com.sylavex.lib.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.bridario.module_tenth.home.activity.TenthUserDetailActivity;
import com.sylavex.lib.activity.DynamicDetailsActivity;
import com.sylavex.lib.activity.ReleaseDynamicActivity;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.dynamic.activity.DynamicNoticeActivity;
import com.sylavex.lib.dynamic.activity.NinthDetailsDynamicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.TestAccounts;
import unnamed.AppRouter;
import unnamed.JsonListUtils;
import unnamed.PreferenceStore;
import unnamed.ResIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Answers.await;
import static stubserver.Answers.tap;

/** A user's dynamics: the list, likes, deleting, publishing, the details with comments, and the notices. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registered and logged in before each test; every listOf call queries as this user.
     */
    private Store.User me;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        me = TestAccounts.register(server, 1, 26, "阿杰");
        TestAccounts.logIn(me);
        Thread.sleep(1000); // the click guard takes no tap within a second of an earlier test's last one
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again: it waits for a posted task after each one
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * Submits an image dynamic through the server API with one image path, bypassing the upload
     * screens.
     */
    private void postImage(Store.User user, String title) throws Exception {
        TestAccounts.post(server, user, "/v1/action/submit",
                Map.of("type", "image", "title", title, "imageVideoJson", "[\"/image/a.png\"]"));
    }

    /**
     * Returns the data array of page 1 of all the given user's dynamics, always asked for as me.
     */
    private JsonArray listOf(Store.User user) throws Exception {
        return TestAccounts.post(server, me, "/v1/action/getList", Map.of("page", "1", "taId", user.userId, "type", "all"))
                .getAsJsonArray("data");
    }

    private static View row(RecyclerView list, int position) {
        // The height may grow up to 100000 so every row gets laid out; layout then uses the
        // measured height, so any position has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When the intent has no component its string takes the place of the class name, so a
        // wrong start shows what was started.
        assertEquals(expected.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        return intent;
    }

    /** As the Mine tab opens "my dynamics". */
    private NinthDetailsDynamicListActivity openMyDynamics() {
        // Empties the personListInfos preference first, so no posts left there by an earlier
        // detail-page visit remain.
        PreferenceStore.put("personListInfos", "");
        Bundle bundle = new Bundle();
        // The bundle carries me's id, as the Mine tab hands it.
        bundle.putString("id", me.userId);
        return Robolectric.buildActivity(NinthDetailsDynamicListActivity.class,
                new Intent(app, NinthDetailsDynamicListActivity.class).putExtras(bundle)).setup().get();
    }

    /** As "my dynamics" opens the release screen, with this text typed. */
    private ReleaseDynamicActivity openRelease(String text) {
        // The send button on my dynamics starts the release screen; it is built from that intent
        // and the text is typed in.
        openMyDynamics().findViewById(ResIds.id.iv_send).performClick();
        ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class,
                nextStarted(ReleaseDynamicActivity.class)).setup().get();
        ((EditText) release.findViewById(ResIds.id.et_content)).setText(text);
        return release;
    }

    @Test
    public void myDynamicsAreLikedAndDeleted() throws Exception {
        postImage(me, "第一条");
        NinthDetailsDynamicListActivity screen = openMyDynamics();
        RecyclerView list = screen.findViewById(ResIds.id.rv_friends);
        // Waits for the server's reply to fill the list with the one post.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("第一条", ((TextView) row(list, 0).findViewById(ResIds.id.tv_content)).getText().toString());

        row(list, 0).findViewById(ResIds.id.ll_like).performClick();
        // The like count updates on screen at once, before the server has answered.
        assertEquals("1", ((TextView) row(list, 0).findViewById(ResIds.id.tv_like_num)).getText().toString());
        // Then waits until the server also records one like.
        await(() -> listOf(me).get(0).getAsJsonObject().get("zanNum").getAsInt() == 1);

        Thread.sleep(1000); // the list takes no second tap within a second
        row(list, 0).findViewById(ResIds.id.img_dynamic_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty view appears once the only post is gone.
        await(() -> screen.findViewById(ResIds.id.ll_empty_video).getVisibility() == View.VISIBLE);
        assertEquals("删除成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, listOf(me).size());
    }

    @Test
    public void aUsersPicturesOpenFromTheirDetailPage() throws Exception {
        Store.User other = TestAccounts.register(server, 2, 22, "小雨");
        postImage(other, "她的照片");
        // Me greets her, which the handed-on posts must then report as greeted.
        TestAccounts.post(server, me, "/v1/ta/greet", Map.of("id", other.userId));
        AppRouter.openUserDetail(other.yunxinAccid);
        Activity detail = Robolectric.buildActivity(TenthUserDetailActivity.class, nextStarted(TenthUserDetailActivity.class)).setup().get();
        RecyclerView photos = detail.findViewById(ResIds.id.rv_photo);
        // Waits for the photo list to be set up from the server reply before tapping into it.
        await(() -> photos.getAdapter() != null);
        detail.findViewById(ResIds.id.rl_photo).performClick();
        NinthDetailsDynamicListActivity list = Robolectric.buildActivity(NinthDetailsDynamicListActivity.class,
                nextStarted(NinthDetailsDynamicListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(ResIds.id.rv_friends);
        // The list is full right after setup with no waiting, so its posts come from what the
        // detail page handed on.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("她的照片", ((TextView) row(rows, 0).findViewById(ResIds.id.tv_content)).getText().toString());
        // The posts that the detail page handed on tell that he greeted her.
        assertTrue(JsonListUtils.parseList(PreferenceStore.getString("personListInfos"), DiscoveryBean.class).get(0).isGreeted());
    }

    @Test
    public void releaseUploadsPicturesAndTheListShowsThePost() throws Exception {
        ReleaseDynamicActivity release = openRelease("海边");
        // Tapping the first cell of the photo grid opens the picker choice dialog.
        row(release.findViewById(ResIds.id.rv_photo), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResIds.id.tv_photo).performClick();
        File picture = File.createTempFile("pic", ".png");
        // A file of a few bytes is enough to be returned as the picked picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Answers the picker the photo choice started with OK and the file's Uri.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        release.findViewById(ResIds.id.tv_submit).performClick();
        // Waits for the upload and submit to finish, shown by this toast.
        await(() -> "提交已完成，平台审核中".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView list = openMyDynamics().findViewById(ResIds.id.rv_friends);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("海边", ((TextView) row(list, 0).findViewById(ResIds.id.tv_content)).getText().toString());
        // The server holds the post with exactly one image.
        assertEquals(1, listOf(me).get(0).getAsJsonObject().getAsJsonArray("images").size());
    }

    @Test
    public void aCancelledPickLeavesTheAddCellAndPostsNoVideoThatWasDropped() throws Exception {
        ReleaseDynamicActivity release = openRelease("海边");
        RecyclerView grid = release.findViewById(ResIds.id.rv_photo);
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers a bitmap as a frame for this file's path so the app can read a frame from the
        // video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), -1, Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888));
        tap(row(grid, 0));
        ShadowDialog.getLatestDialog().findViewById(ResIds.id.tv_video).performClick();
        // The first video pick is accepted.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));

        // The video chooser again, cancelled: the add cell is back, and the dropped video is not posted.
        tap(row(grid, 0));
        ShadowDialog.getLatestDialog().findViewById(ResIds.id.tv_video).performClick();
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Only the add cell is left after the cancel, so the grid has one item.
        assertEquals(1, grid.getAdapter().getItemCount());
        release.findViewById(ResIds.id.tv_submit).performClick();
        // Submitting with nothing picked is refused with this toast.
        assertEquals("请先上传照片或视频~", ShadowToast.getTextOfLatestToast());

        // A video whose first frame can't be saved, as a file stands where its folder goes, is asked for again.
        File frames = new File(Environment.getExternalStorageDirectory(), "FirstFileVideo");
        // Empties and removes the frame folder so a plain file can take its name.
        for (File frame : frames.listFiles()) frame.delete();
        frames.delete();
        Files.write(frames.toPath(), new byte[0]);
        tap(row(grid, 0));
        ShadowDialog.getLatestDialog().findViewById(ResIds.id.tv_video).performClick();
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        // Clears the earlier identical toast, so the assertion below must come from this submit.
        ShadowToast.reset();
        release.findViewById(ResIds.id.tv_submit).performClick();
        assertEquals("请先上传照片或视频~", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server.
        assertEquals(0, listOf(me).size());
    }

    @Test
    public void noticesListOthersLikesAndCommentsAndOpenTheDetails() throws Exception {
        postImage(me, "我的照片");
        // The server id of the post, used by the like and comment below.
        int id = listOf(me).get(0).getAsJsonObject().get("id").getAsInt();
        Store.User other = TestAccounts.register(server, 2, 22, "小雨");
        TestAccounts.post(server, other, "/v1/action/zanSubmit", Map.of("actionId", "" + id, "status", "1"));
        TestAccounts.post(server, other, "/v1/action/commentSubmit", Map.of("actionId", "" + id, "content", "好看"));

        AppRouter.openDynamicNotice();
        DynamicNoticeActivity notices = Robolectric.buildActivity(DynamicNoticeActivity.class,
                nextStarted(DynamicNoticeActivity.class)).setup().get();
        RecyclerView list = notices.findViewById(ResIds.id.rv_dynamic_notice);
        // One notice for the like and one for the comment.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The comment, made after the like, is row 0.
        assertEquals("评论了你的动态：好看", ((TextView) row(list, 0).findViewById(ResIds.id.tv_content)).getText().toString());
        assertEquals("小雨", ((TextView) row(list, 1).findViewById(ResIds.id.tv_name)).getText().toString());

        // Tapping the comment notice opens the details of that post.
        row(list, 0).performClick();
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class,
                nextStarted(DynamicDetailsActivity.class)).setup().get();
        RecyclerView comments = details.findViewById(ResIds.id.rv_comment);
        // Waits for the one existing comment to load.
        await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals("我的照片", ((TextView) details.findViewById(ResIds.id.tv_content)).getText().toString());

        details.findViewById(ResIds.id.btn_send).performClick();
        // An empty comment is refused with a toast and no request.
        assertEquals("输入内容为空，请重新输入", ShadowToast.getTextOfLatestToast());
        // Runs the posted task that must complete before another click is taken, as in stopServer.
        ShadowLooper.idleMainLooper();
        ((EditText) details.findViewById(ResIds.id.et_commetn_detail)).setText("谢谢");
        details.findViewById(ResIds.id.btn_send).performClick();
        // The new comment is appended after the existing one, so it is row 1.
        await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("谢谢", ((TextView) row(comments, 1).findViewById(ResIds.id.tv_content)).getText().toString());
    }
}
