package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Posts ("dynamics"), tribes, likes, comments and the notices they make: /v1/tribe/* and /v1/action/*.
 * Both path families read and write the same posts, newest first.
 */
class DynamicRoutes {

    static final int PAGE_SIZE = 10;

    /** The server's own tribes: id, name and short description. */
    static final List<String[]> TRIBES = Arrays.asList(
            new String[]{"1", "旅行", "一起去看世界"},
            new String[]{"2", "美食", "分享好吃的"},
            new String[]{"3", "运动", "流汗的快乐"},
            new String[]{"4", "读书", "书里的世界"});

    static class Comment {
        Post post;
        Store.User user;
        String text;
        String time;
    }

    static class Post {
        int id;
        Store.User user;
        String tribeId;
        String title;
        /** 1 images, 2 video. */
        int type;
        List<String> images = new ArrayList<>();
        String videoUrl = "";
        String firstFrameUrl = "";
        String time;
        final Set<Store.User> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private final StubServer server;
    private final List<Post> posts = new ArrayList<>();
    /** Likes (text "") and comments that users left on others' posts, newest first. */
    private final List<Comment> notices = new ArrayList<>();
    private int nextId = 1;

    static void register(StubServer server) {
        DynamicRoutes area = new DynamicRoutes(server);

        server.route("/v1/tribe/getTribeListNew", false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] tribe : TRIBES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Integer.parseInt(tribe[0]));
                item.put("name", tribe[1]);
                item.put("shortDesc", tribe[2]);
                item.put("logo", "");
                item.put("coverPic", "");
                list.add(item);
            }
            return list;
        });

        server.route("/v1/tribe/getActionListNew", false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String tribeId = call.param("tribeId");
            for (Post post : area.posts(call, p -> tribeId.isEmpty() || tribeId.equals(p.tribeId))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", post.id);
                item.put("uid", Integer.parseInt(post.user.userId));
                item.put("uname", post.user.nickName);
                item.put("avatar", area.url(post.user.avatar));
                item.put("title", post.title);
                item.put("createdTime", post.time);
                item.put("photos", area.urls(post.images));
                List<String> zanNames = new ArrayList<>();
                for (Store.User liker : post.likes) zanNames.add(liker.nickName);
                item.put("zanNames", zanNames);
                item.put("zanNum", post.likes.size());
                List<Map<String, Object>> comments = new ArrayList<>();
                for (Comment comment : post.comments) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("uname", comment.user.nickName);
                    c.put("text", comment.text);
                    comments.add(c);
                }
                item.put("comments", comments);
                list.add(item);
            }
            return list;
        });

        server.route("/v1/tribe/submitZan", true, call -> area.like(call));
        server.route("/v1/action/zanSubmit", true, call -> area.like(call));
        server.route("/v1/tribe/submitComment", true, call -> area.comment(call, call.param("text")));
        server.route("/v1/action/commentSubmit", true, call -> area.comment(call, call.param("content")));

        server.route("/v1/tribe/submitAction", true, call -> {
            Post post = area.newPost(call, 1);
            post.tribeId = call.param("tribeId");
            if (!call.param("photos").isEmpty()) post.images = stringList(call.param("photos"));
            return null;
        });

        server.route("/v1/action/submit", true, call -> {
            JsonElement media = call.param("imageVideoJson").isEmpty() ? null : JsonParser.parseString(call.param("imageVideoJson"));
            if ("video".equals(call.param("type"))) {
                if (media == null || !media.isJsonObject()) throw new StubServer.Fail(-100, "请先上传视频");
                Post post = area.newPost(call, 2);
                post.videoUrl = media.getAsJsonObject().get("url").getAsString();
                post.firstFrameUrl = media.getAsJsonObject().get("firstFrameUrl").getAsString();
            } else {
                if (media == null || !media.isJsonArray() || media.getAsJsonArray().size() == 0) throw new StubServer.Fail(-100, "请先上传照片");
                area.newPost(call, 1).images = stringList(call.param("imageVideoJson"));
            }
            return null;
        });

        // A user's posts, of one type ("image", "video") or of all.
        server.route("/v1/action/getList", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String type = call.param("type");
            for (Post post : area.posts(call, p -> p.user.userId.equals(call.param("taId"))
                    && ("image".equals(type) ? p.type == 1 : !"video".equals(type) || p.type == 2))) {
                Map<String, Object> item = area.detail(post);
                item.put("commentNum", post.comments.size());
                item.put("zan", post.likes.contains(call.user));
                item.put("zanNum", post.likes.size());
                item.put("greeted", call.user.greeted.contains(post.user.userId));
                list.add(item);
            }
            return list;
        });

        server.route("/v1/action/getActionDetail", true, call -> area.detail(area.post(call)));

        server.route("/v1/action/getCommentList", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment comment : call.page(area.post(call).comments, PAGE_SIZE)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("avatar", area.url(comment.user.avatar));
                item.put("content", comment.text);
                item.put("createdTime", comment.time);
                item.put("uname", comment.user.nickName);
                item.put("yunxinAccid", comment.user.yunxinAccid);
                list.add(item);
            }
            return list;
        });

        server.route("/v1/action/delete", true, call -> {
            Post post = area.post(call);
            if (post.user != call.user) throw new StubServer.Fail(-100, "只能删除自己的动态");
            area.posts.remove(post);
            return null;
        });

        // Likes and comments that others left on the caller's posts, newest first.
        server.route("/v1/action/getActionNoticeList", true, call -> {
            List<Comment> mine = new ArrayList<>();
            for (Comment notice : area.notices) {
                if (notice.post.user == call.user && area.posts.contains(notice.post)) mine.add(notice);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment notice : call.page(mine, PAGE_SIZE)) {
                Post post = notice.post;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("actionId", post.id);
                item.put("actionType", post.type);
                item.put("actionCoverPic", area.url(post.type == 1 ? (post.images.isEmpty() ? "" : post.images.get(0)) : post.firstFrameUrl));
                item.put("fromAvatar", area.url(notice.user.avatar));
                item.put("fromName", notice.user.nickName);
                item.put("noticeTitle", notice.text.isEmpty() ? "赞了你的动态" : "评论了你的动态：" + notice.text);
                list.add(item);
            }
            return list;
        });
    }

    private DynamicRoutes(StubServer server) {
        this.server = server;
    }

    private String url(String path) {
        return UserRoutes.url(server, path);
    }

    private List<String> urls(List<String> paths) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) urls.add(url(path));
        return urls;
    }

    private Post newPost(StubServer.Call call, int type) {
        Post post = new Post();
        post.id = nextId++;
        post.user = call.user;
        post.type = type;
        post.title = call.param("title");
        post.time = now();
        posts.add(0, post);
        return post;
    }

    private Post post(StubServer.Call call) {
        for (Post post : posts) if (String.valueOf(post.id).equals(call.param("actionId"))) return post;
        throw new StubServer.Fail(-100, "动态不存在");
    }

    /** Status 1 likes, 2 takes the like back. */
    private Object like(StubServer.Call call) {
        Post post = post(call);
        if ("1".equals(call.param("status"))) {
            if (post.likes.add(call.user) && post.user != call.user) notices.add(0, comment(post, call.user, ""));
        } else {
            post.likes.remove(call.user);
        }
        return null;
    }

    private Object comment(StubServer.Call call, String text) {
        if (text.trim().isEmpty()) throw new StubServer.Fail(-100, "评论内容不能为空");
        Post post = post(call);
        Comment comment = comment(post, call.user, text);
        post.comments.add(comment);
        if (post.user != call.user) notices.add(0, comment);
        return null;
    }

    /** The page that the call asks for, of the posts that pass the filter. */
    private List<Post> posts(StubServer.Call call, java.util.function.Predicate<Post> filter) {
        List<Post> chosen = new ArrayList<>();
        for (Post post : posts) if (filter.test(post)) chosen.add(post);
        return call.page(chosen, PAGE_SIZE);
    }

    private Map<String, Object> detail(Post post) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.id);
        item.put("age", post.user.age);
        item.put("avatar", url(post.user.avatar));
        item.put("sex", post.user.sex);
        item.put("uname", post.user.nickName);
        item.put("yunxinAccid", post.user.yunxinAccid);
        item.put("title", post.title);
        item.put("type", post.type);
        item.put("images", urls(post.images));
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("url", url(post.videoUrl));
        video.put("firstFrameUrl", url(post.firstFrameUrl));
        item.put("video", video);
        return item;
    }

    private static Comment comment(Post post, Store.User user, String text) {
        Comment comment = new Comment();
        comment.post = post;
        comment.user = user;
        comment.text = text;
        comment.time = now();
        return comment;
    }

    private static List<String> stringList(String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
