/*
 * The endpoints of the stand-in backend (see StubServer), with the reply shapes of the models the
 * app parses. Lists are paged and filtered here; likes, collects and follows are toggles; every
 * write stays in the in-memory data.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.CRC32;

import stubserver.StubServer.Request;

import static stubserver.StubServer.done;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.rows;

public final class Api {
    private static final String SITE = "http://api.app-backend.example";
    private final StubServer s;

    private Api(StubServer server) {
        s = server;
    }

    static void register(StubServer s) {
        new Api(s).routes();
    }

    private void routes() {
        s.route("GET api/version", r -> ok(s.data.get("version")));
        s.route("GET api/section", r -> rows(s.list("sections"), all(r)));
        // articles, comments, collects
        s.route("GET api/article/list", r -> rows(articles(r, a -> r.intParam("sectionId", 0) == 0 || a.get("sectionId").getAsInt() == r.intParam("sectionId", 0)), r));
        s.route("GET api/article/banner", r -> rows(articles(r, a -> a.has("banner")), r));
        s.route("GET api/article/detail/*", r -> {
            JsonObject a = s.byId("articles", r.rest);
            bump(a, "readNum");
            return a == null ? fail("文章不存在") : ok(article(a, s.me(r)));
        });
        s.route("GET api/reply", r -> rows(replies(r.param("objectType"), r.param("objectId")), r));
        s.route("POST api/reply/add", this::addReply);
        s.route("POST api/reply/like", r -> {
            JsonObject reply = s.byId("replies", r.param("replyId"));
            if (s.me(r) == null || reply == null) {
                return fail(s.me(r) == null ? "请先登录" : "评论不存在");
            }
            bump(reply, "likeNum");
            return done("点赞成功");
        });
        s.route("POST api/collect/add", this::collect);
        s.route("GET api/collect", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : collects(me, "1")) {
                JsonObject row = c.deepCopy();
                row.add("object", article(s.byId("articles", c.get("objectId").getAsString()), me));
                out.add(row);
            }
            return me == null ? fail("请先登录") : rows(out, r);
        });
        // members
        s.route("POST api/member/login", r -> {
            for (JsonObject m : s.list("members")) {
                if (m.get("mobilePhone").getAsString().equals(r.param("mobilePhone")) && m.has("password")
                        && m.get("password").getAsString().equals(r.param("password"))) {
                    return session(m);
                }
            }
            return fail("手机号或密码错误");
        });
        s.route("POST api/member/register", r -> {
            String phone = r.param("mobilePhone");
            if (phone == null || phone.length() < 4 || r.param("password") == null || r.param("password").isEmpty()) {
                return fail("请输入手机号和密码");
            }
            for (JsonObject m : s.list("members")) {
                if (phone.equals(m.get("mobilePhone").getAsString())) {
                    return fail("该手机号已注册");
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("mobilePhone", phone);
            m.addProperty("password", r.param("password"));
            m.addProperty("name", "用户" + phone.substring(phone.length() - 4));
            return session(s.insert("members", m));
        });
        // WeChat's token exchange: the code that the WeChat app handed back names the account.
        s.route("GET sns/oauth2/access_token", r -> {
            JsonObject answer = new JsonObject();
            if (r.param("appid") == null || r.param("secret") == null || r.param("code") == null || r.param("code").isEmpty()) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            } else {
                answer.addProperty("access_token", "wx-token-" + r.param("code"));
                answer.addProperty("openid", "wx-" + r.param("code"));
            }
            return answer;
        });
        s.route("POST api/oauth", r -> {
            String key = r.param("oauthType") + ":" + r.param("openid");
            if (r.param("openid") == null || r.param("accessToken") == null) {
                return fail("授权失败");
            }
            for (JsonObject m : s.list("members")) {
                if (m.has("oauth") && m.get("oauth").getAsString().equals(key)) {
                    return session(m);
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("oauth", key);
            m.addProperty("mobilePhone", "");
            m.addProperty("name", ("qq".equals(r.param("oauthType")) ? "QQ用户" : "微信用户") + (s.list("members").size() + 1));
            return session(s.insert("members", m));
        });
        s.route("POST api/member/updateInfo", r -> {
            JsonObject me = s.me(r);
            if (me == null) {
                return fail("请先登录");
            }
            for (String field : new String[]{"name", "headImg", "introduce"}) {
                if (r.param(field) != null) {
                    me.addProperty(field, r.param(field));
                }
            }
            JsonObject data = new JsonObject();
            data.add("member", member(me, me));
            data.addProperty("token", r.param("token"));
            return ok(data);
        });
        s.route("GET api/member/follow", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement pair : s.data.getAsJsonArray("follows")) {
                int from = pair.getAsJsonArray().get(0).getAsInt();
                int to = pair.getAsJsonArray().get(1).getAsInt();
                if (me != null && (r.intParam("type", 2) == 1 ? to : from) == id(me)) {
                    out.add(member(s.byId("members", String.valueOf(r.intParam("type", 2) == 1 ? from : to)), me));
                }
            }
            return me == null ? fail("请先登录") : rows(out, r);
        });
        s.route("POST api/member/follow/up", r -> follow(r, true));
        s.route("POST api/member/follow/cancel", r -> follow(r, false));
        s.route("GET api/member/*", r -> {
            JsonObject m = s.byId("members", r.rest);
            return m == null ? fail("用户不存在") : ok(member(m, s.me(r)));
        });
        s.route("GET api/message", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject msg : s.list("messages")) {
                if (me != null && msg.get("toMemberId").getAsInt() == id(me)) {
                    JsonObject row = msg.deepCopy();
                    row.add("fromMember", member(s.byId("members", msg.get("fromMemberId").getAsString()), me));
                    JsonObject feed = s.byId("feeds", msg.get("object_id").getAsString());
                    if (msg.get("object_type").getAsInt() == 5 && feed != null) {
                        JsonObject object = new JsonObject();
                        object.add("id", feed.get("id"));
                        object.add("content", feed.get("content"));
                        object.add("images", array(feed, "images"));
                        row.add("object", object);
                    }
                    out.add(0, row);
                }
            }
            return me == null ? fail("请先登录") : rows(out, r);
        });
        // feeds
        s.route("GET api/feed/all", r -> rows(feeds(r, f -> !f.has("type")), r));
        s.route("GET api/feed/follow", r -> {
            JsonObject me = s.me(r);
            return me == null ? fail("请先登录") : rows(feeds(r, f -> follows(id(me), f.get("memberId").getAsInt())), r);
        });
        s.route("GET api/feed/collect", r -> {
            JsonObject me = s.me(r);
            List<String> liked = new ArrayList<>();
            for (JsonObject c : collects(me, "5")) {
                liked.add(c.get("objectId").getAsString());
            }
            return me == null ? fail("请先登录") : rows(feeds(r, f -> liked.contains(f.get("id").getAsString())), r);
        });
        s.route("GET api/feed/detail/*", r -> {
            JsonObject f = s.byId("feeds", r.rest);
            bump(f, "readNum");
            return f == null ? fail("动态不存在") : ok(feed(f, s.me(r)));
        });
        s.route("GET api/feed/topic/*", r -> rows(feeds(r, f -> array(f, "topics").contains(new JsonPrimitive(Integer.parseInt(r.rest)))
                && (r.intParam("type", 2) == 2 || f.has("best"))), r));
        s.route("GET api/feed/member/*", r -> rows(feeds(r, f -> f.get("memberId").getAsString().equals(r.rest)), r));
        s.route("POST api/feed/add", r -> {
            JsonObject me = s.me(r);
            if (me == null) {
                return fail("请先登录");
            }
            JsonObject f = new JsonObject();
            f.add("memberId", me.get("id"));
            f.addProperty("content", r.param("content"));
            for (String field : new String[]{"images", "vedios", "topics"}) {
                f.add(field, r.body.has(field) && r.body.get(field).isJsonArray() ? r.body.get(field) : new JsonArray());
            }
            if (r.intParam("type", 0) != 0) {
                f.addProperty("type", r.intParam("type", 0));
                f.addProperty("objectId", r.intParam("objectId", 0));
            }
            f.addProperty("created", now());
            s.insert("feeds", f);
            return done("发布成功");
        });
        s.route("GET api/banner", r -> rows(s.list("feedBanners"), r));
        // topics
        s.route("GET api/topic/pick", r -> rows(topics(t -> t.has("pick")), r));
        s.route("GET api/topic/list", r -> rows(topics(t -> true), r));
        s.route("GET api/topic/detail/*", r -> {
            JsonObject t = s.byId("topics", r.rest);
            return t == null ? fail("话题不存在") : ok(topic(t));
        });
        s.route("GET api/topic", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : topics(x -> true)) {
                t.addProperty("id", t.get("id").getAsString());
                JsonArray fans = new JsonArray();
                for (JsonObject c : s.list("collects")) {
                    if ("2".equals(c.get("objectType").getAsString()) && c.get("objectId").getAsString().equals(t.get("id").getAsString())) {
                        fans.add(member(s.byId("members", c.get("memberId").getAsString()), null));
                    }
                }
                t.add("collects", fans);
                counts(t, "2", t.get("id").getAsString(), s.me(r));
                t.add("member", member(s.byId("members", s.byId("topics", t.get("id").getAsString()).get("memberId").getAsString()), null));
                List<JsonObject> answers = replies("2", t.get("id").getAsString());
                JsonObject latest = answers.isEmpty() ? new JsonObject() : answers.get(0);
                if (answers.isEmpty()) {
                    latest.addProperty("content", "");
                    latest.add("fromMember", new JsonObject());
                }
                t.add("reply", latest);
                out.add(t);
            }
            return rows(out, r);
        });
        // uploads: the token, the file storage, and the files it serves
        s.route("POST api/token", r -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "app");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            Base64.Encoder b64 = Base64.getUrlEncoder();
            JsonObject data = new JsonObject();
            data.addProperty("token", "stub:" + b64.encodeToString(Long.toString(System.nanoTime()).getBytes(StandardCharsets.UTF_8))
                    + ":" + b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
            return ok(data);
        });
        // Unlike Qiniu's upload hosts, this accepts any upload without checking the token, and
        // when no key is given it names the file with upload/ and a nanosecond count where Qiniu
        // would use the file's hash; its reply carries the key and a url rather than Qiniu's hash
        // and key.
        StubServer.Route store = r -> {
            String key = r.param("key") != null ? r.param("key") : "upload/" + System.nanoTime();
            byte[] file = r.parts.containsKey("file") ? r.parts.get("file") : r.parts.get("filedata");
            if (file == null) {
                return fail("没有文件");
            }
            s.files.put(key, file);
            JsonObject reply = ok(new JsonObject());
            reply.addProperty("key", key);
            reply.getAsJsonObject("data").addProperty("url", "http://uploads.example/" + key);
            return reply;
        };
        for (String host : new String[]{"upload.qiniup.com", "upload-jjh.qiniup.com", "upload-xs.qiniup.com", "up.qiniup.com", "up-jjh.qiniup.com", "up-xs.qiniup.com", "upload.qbox.me", "up.qbox.me", "api.example", "203.0.113.10"}) {
            s.route("POST " + host + "/*", store);
        }
        s.route("GET uploads.example/*", r -> s.files.containsKey(r.path) ? s.files.get(r.path) : png(r.path));
        s.route("GET page/*", r -> ("<html><body><h1>" + r.rest + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        // courses and talents
        s.route("GET api/course/category", r -> rows(s.list("courseCategories"), r));
        s.route("GET api/course", r -> rows(courses(c -> r.intParam("categoryId", 0) == 0 || c.get("categoryId").getAsInt() == r.intParam("categoryId", 0)), r));
        s.route("GET api/course/talent/*", r -> rows(courses(c -> c.get("talentId").getAsString().equals(r.rest)), r));
        s.route("GET api/course/detail/*", r -> {
            JsonObject c = s.byId("courses", r.rest);
            bump(c, "readNum");
            return c == null ? fail("课程不存在") : ok(course(c, s.me(r)));
        });
        s.route("GET api/chapter/detail/*", r -> {
            for (JsonObject c : s.list("courses")) {
                for (JsonElement chapter : array(c, "chapters")) {
                    if (chapter.getAsJsonObject().get("id").getAsString().equals(r.rest)) {
                        JsonObject out = chapter.getAsJsonObject().deepCopy();
                        out.addProperty("shareUrl", SITE + "/share/chapter/" + r.rest);
                        out.add("created", c.get("created"));
                        return ok(out);
                    }
                }
            }
            return fail("章节不存在");
        });
        s.route("GET api/talent/category", r -> rows(s.list("talentCategories"), r));
        s.route("GET api/talent/hot", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.list("members")) {
                if (m.has("talent") && (r.intParam("categoryId", 0) == 0 || m.getAsJsonObject("talent").get("categoryId").getAsInt() == r.intParam("categoryId", 0))) {
                    out.add(talent(m));
                }
            }
            return rows(out, r);
        });
        s.route("GET api/talent", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.list("members")) {
                if (m.has("talent")) {
                    out.add(member(m, s.me(r)));
                }
            }
            return rows(out, r);
        });
        s.route("POST api/talent/add", r -> {
            JsonObject me = s.me(r);
            if (me == null || me.has("talent") || r.param("name") == null || r.param("name").isEmpty()) {
                return fail(me == null ? "请先登录" : me.has("talent") ? "你已经是达人了" : "请输入名称");
            }
            JsonObject t = new JsonObject();
            t.addProperty("categoryId", r.intParam("categoryId", -1));
            t.addProperty("realName", r.param("realName"));
            t.addProperty("aboutMe", r.param("aboutMe"));
            me.add("talent", t);
            me.addProperty("name", r.param("name"));
            if (r.param("logo") != null) {
                me.addProperty("headImg", r.param("logo"));
            }
            return done("申请成功");
        });
        // groups and clubs: the same endpoints on two lists that share one id range
        for (String kind : new String[]{"group", "club"}) {
            community(kind, kind + "s", kind + "Categories");
        }
    }

    // ---- groups and clubs ----

    private void community(String kind, String table, String categories) {
        String base = "api/" + kind;
        s.route("GET " + base, r -> rows(views(s.list(table), g -> group(g, null, categories)), r));
        s.route("GET " + base + "/mine", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s.list(table)) {
                if (me != null && array(g, "memberIds").contains(me.get("id"))) {
                    out.add(group(g, null, categories));
                }
            }
            return me == null ? fail("请先登录") : rows(out, r);
        });
        s.route("GET " + base + "/category", r -> rows(s.list(categories), r));
        s.route("GET " + base + "/feed", r -> rows(feeds(r, f -> f.has("type") && s.byId(table, f.get("objectId").getAsString()) != null
                && (r.param("groupId") == null || f.get("objectId").getAsString().equals(r.param("groupId")))), r));
        s.route("GET " + base + "/detail/*", r -> {
            JsonObject g = s.byId(table, r.rest);
            return g == null ? fail("不存在或已解散") : ok(group(g, r.param("memberId"), categories));
        });
        s.route("GET " + base + "/member/*", r -> {
            JsonObject g = s.byId(table, r.rest);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : g == null ? new JsonArray() : array(g, "memberIds")) {
                out.add(member(s.byId("members", id.getAsString()), s.me(r)));
            }
            return rows(out, r);
        });
        s.route("POST " + base + "/join/*", r -> membership(r, table, true));
        s.route("POST " + base + "/quit/*", r -> membership(r, table, false));
        s.route("POST " + base + "/remove/*", r -> {
            JsonObject g = s.byId(table, r.rest);
            JsonObject me = s.me(r);
            if (g == null || me == null || g.get("managerId").getAsInt() != id(me)) {
                return fail("只有管理员可以解散");
            }
            s.delete(table, g);
            return done("已解散");
        });
        s.route("POST " + base + "/add", r -> {
            JsonObject me = s.me(r);
            if (me == null || r.param("name") == null || r.param("name").isEmpty()) {
                return fail(me == null ? "请先登录" : "请输入名称");
            }
            JsonObject g = new JsonObject();
            edit(g, r);
            g.add("managerId", me.get("id"));
            JsonArray members = new JsonArray();
            members.add(me.get("id"));
            g.add("memberIds", members);
            g.addProperty("created", now());
            s.insert(table, g, "groups", "clubs");
            return done("创建成功");
        });
        s.route("POST " + base + "/edit/*", r -> {
            JsonObject g = s.byId(table, r.rest);
            JsonObject me = s.me(r);
            if (g == null || me == null || g.get("managerId").getAsInt() != id(me)) {
                return fail("只有管理员可以修改");
            }
            edit(g, r);
            return done("修改成功");
        });
    }

    private void edit(JsonObject g, Request r) {
        for (String field : new String[]{"name", "description", "logo"}) {
            if (r.param(field) != null) {
                g.addProperty(field, r.param(field));
            }
        }
        g.addProperty("categoryId", r.intParam("categoryId", g.has("categoryId") ? g.get("categoryId").getAsInt() : -1));
    }

    private JsonObject membership(Request r, String table, boolean join) {
        JsonObject g = s.byId(table, r.rest);
        JsonObject me = s.me(r);
        if (g == null || me == null) {
            return fail(me == null ? "请先登录" : "不存在或已解散");
        }
        JsonArray members = array(g, "memberIds");
        if (join == members.contains(me.get("id"))) {
            return fail(join ? "你已经加入了" : "你还没有加入");
        }
        if (join) {
            members.add(me.get("id"));
        } else {
            members.remove(me.get("id"));
        }
        g.add("memberIds", members);
        return done(join ? "加入成功" : "已退出");
    }

    private JsonObject group(JsonObject g, String viewer, String categories) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "description", "logo", "created"}) {
            out.add(field, g.get(field));
        }
        JsonArray members = array(g, "memberIds");
        out.addProperty("memberNum", members.size());
        out.addProperty("shareUrl", SITE + "/share/" + g.get("id").getAsString());
        JsonObject category = s.byId(categories, g.get("categoryId").getAsString());
        if (category == null) {
            category = new JsonObject();
            category.addProperty("id", -1);
            category.addProperty("name", "未分类");
        }
        out.add("category", category);
        out.add("member", member(s.byId("members", g.get("managerId").getAsString()), null));
        JsonArray memberList = new JsonArray();
        for (JsonElement id : members) {
            JsonObject m = member(s.byId("members", id.getAsString()), null);
            if (!m.has("headImg")) {
                m.addProperty("headImg", "http://uploads.example/img/m" + id.getAsString() + ".png");
            }
            memberList.add(m);
        }
        out.add("memberList", memberList);
        out.addProperty("managed", g.get("managerId").getAsString().equals(viewer));
        out.addProperty("organized", viewer != null && members.contains(new JsonPrimitive(Integer.parseInt(viewer))));
        return out;
    }

    // ---- comments, likes, follows ----

    private Object addReply(Request r) {
        JsonObject me = s.me(r);
        if (me == null) {
            return fail("请先登录");
        }
        if (r.param("content") == null || r.param("content").trim().isEmpty()) {
            return fail("请输入内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("objectType", r.param("objectType"));
        reply.addProperty("objectId", r.param("objectId"));
        reply.add("fromMemberId", me.get("id"));
        reply.addProperty("toMemberId", r.intParam("toMemberId", 0));
        reply.addProperty("content", r.param("content"));
        reply.addProperty("created", now() + ".0");
        if (r.body.has("imageList")) {
            reply.add("imageList", r.body.get("imageList"));
        }
        s.insert("replies", reply);
        JsonObject feed = "5".equals(r.param("objectType")) ? s.byId("feeds", r.param("objectId")) : null;
        if (feed != null) {
            notify(feed.get("memberId").getAsInt(), me, 5, r.param("objectId"), me.get("name").getAsString() + "评论了你的动态");
        }
        return done("评论成功");
    }

    private Object collect(Request r) {
        JsonObject me = s.me(r);
        if (me == null) {
            return fail("请先登录");
        }
        String type = r.param("objectType");
        String id = r.param("objectId");
        for (JsonObject c : collects(me, type)) {
            if (c.get("objectId").getAsString().equals(id)) {
                s.delete("collects", c);
                return done("已取消");
            }
        }
        JsonObject c = new JsonObject();
        c.add("memberId", me.get("id"));
        c.addProperty("objectType", type);
        c.addProperty("objectId", id);
        c.addProperty("created", now());
        s.insert("collects", c);
        JsonObject feed = "5".equals(type) ? s.byId("feeds", id) : null;
        if (feed != null) {
            notify(feed.get("memberId").getAsInt(), me, 5, id, me.get("name").getAsString() + "赞了你的动态");
        }
        return done("收藏成功");
    }

    private Object follow(Request r, boolean up) {
        JsonObject me = s.me(r);
        JsonObject other = s.byId("members", String.valueOf(r.param("followerId")));
        if (me == null || other == null) {
            return fail(me == null ? "请先登录" : "用户不存在");
        }
        JsonArray pair = new JsonArray();
        pair.add(me.get("id"));
        pair.add(other.get("id"));
        JsonArray follows = s.data.getAsJsonArray("follows");
        if (up == follows.contains(pair)) {
            return fail(up ? "已经关注了" : "还没有关注");
        }
        if (up) {
            follows.add(pair);
            notify(id(other), me, 7, me.get("id").getAsString(), me.get("name").getAsString() + "关注了你");
        } else {
            follows.remove(pair);
        }
        return done(up ? "关注成功" : "已取消关注");
    }

    private void notify(int to, JsonObject from, int type, String objectId, String text) {
        if (to == id(from)) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("toMemberId", to);
        msg.add("fromMemberId", from.get("id"));
        msg.addProperty("object_type", type);
        msg.addProperty("object_id", objectId);
        msg.addProperty("text", text);
        msg.addProperty("created", now());
        s.insert("messages", msg);
    }

    // ---- views of the stored rows, as the app's models read them ----

    private JsonObject session(JsonObject m) {
        JsonObject data = new JsonObject();
        data.addProperty("token", s.login(m));
        data.add("member", member(m, m));
        return ok(data);
    }

    private JsonObject member(JsonObject m, JsonObject viewer) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "headImg", "introduce", "sex", "mobilePhone"}) {
            if (m.has(field)) {
                out.add(field, m.get(field));
            }
        }
        out.add("account", m.get("mobilePhone"));
        int fans = 0;
        int followed = 0;
        for (JsonElement pair : s.data.getAsJsonArray("follows")) {
            fans += pair.getAsJsonArray().get(1).getAsInt() == id(m) ? 1 : 0;
            followed += pair.getAsJsonArray().get(0).getAsInt() == id(m) ? 1 : 0;
        }
        out.addProperty("fansNum", fans);
        out.addProperty("followNum", followed);
        out.addProperty("followup", viewer != null && follows(id(viewer), id(m)));
        return out;
    }

    private JsonObject talent(JsonObject m) {
        JsonObject out = m.getAsJsonObject("talent").deepCopy();
        out.add("id", m.get("id"));
        out.add("name", m.get("name"));
        out.add("logo", m.get("headImg"));
        out.add("mobilePhone", m.get("mobilePhone"));
        out.addProperty("courseNum", courses(c -> c.get("talentId").getAsInt() == id(m)).size());
        return out;
    }

    private JsonObject article(JsonObject a, JsonObject viewer) {
        JsonObject out = a.deepCopy();
        out.remove("sectionId");
        out.remove("sourceId");
        out.remove("banner");
        out.add("source", s.byId("sources", a.get("sourceId").getAsString()));
        out.add("section", s.byId("sections", a.get("sectionId").getAsString()));
        if (!out.has("mainImg")) {
            out.addProperty("mainImg", "http://uploads.example/img/a" + a.get("id").getAsString() + ".png");
        }
        counts(out, "1", a.get("id").getAsString(), viewer);
        out.addProperty("shareUrl", SITE + "/share/article/" + a.get("id").getAsString());
        return out;
    }

    private JsonObject feed(JsonObject f, JsonObject viewer) {
        JsonObject out = f.deepCopy();
        out.remove("memberId");
        out.remove("best");
        out.add("member", member(s.byId("members", f.get("memberId").getAsString()), viewer));
        out.add("images", array(f, "images"));
        out.add("vedios", array(f, "vedios"));
        JsonArray topics = new JsonArray();
        for (JsonElement id : array(f, "topics")) {
            JsonObject t = s.byId("topics", id.getAsString());
            if (t != null) {
                JsonObject view = new JsonObject();
                view.add("id", t.get("id"));
                view.add("title", t.get("title"));
                topics.add(view);
            }
        }
        out.add("topics", topics);
        counts(out, "5", f.get("id").getAsString(), viewer);
        out.addProperty("shareUrl", SITE + "/share/feed/" + f.get("id").getAsString());
        return out;
    }

    private JsonObject topic(JsonObject t) {
        JsonObject out = t.deepCopy();
        out.remove("pick");
        out.addProperty("feedNum", feeds(null, f -> array(f, "topics").contains(t.get("id"))).size());
        out.addProperty("shareUrl", SITE + "/share/topic/" + t.get("id").getAsString());
        return out;
    }

    private JsonObject course(JsonObject c, JsonObject viewer) {
        JsonObject out = c.deepCopy();
        out.remove("chapters");
        out.remove("categoryId");
        JsonArray chapters = new JsonArray();
        for (JsonElement chapter : array(c, "chapters")) {
            JsonObject row = chapter.getAsJsonObject().deepCopy();
            row.remove("itemList");
            chapters.add(row);
        }
        out.add("chapterList", chapters);
        out.addProperty("chapterNum", chapters.size());
        out.add("talent", talent(s.byId("members", c.get("talentId").getAsString())));
        counts(out, "4", c.get("id").getAsString(), viewer);
        out.addProperty("shareUrl", SITE + "/share/course/" + c.get("id").getAsString());
        return out;
    }

    private void counts(JsonObject out, String type, String id, JsonObject viewer) {
        int likes = 0;
        for (JsonObject c : s.list("collects")) {
            likes += type.equals(c.get("objectType").getAsString()) && id.equals(c.get("objectId").getAsString()) ? 1 : 0;
        }
        out.addProperty("likeNum", likes);
        out.addProperty("replyNum", replies(type, id).size());
        out.addProperty("isCollect", hasCollect(viewer, type, id));
        if (!out.has("readNum")) {
            out.addProperty("readNum", 0);
        }
    }

    // ---- queries ----

    private List<JsonObject> articles(Request r, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.list("articles")) {
            if (keep.test(a)) {
                out.add(article(a, s.me(r)));
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> !a.has("top")).thenComparing(a -> -a.get("created").getAsLong()));
        return out;
    }

    private List<JsonObject> feeds(Request r, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.list("feeds")) {
            if (keep.test(f)) {
                out.add(0, r == null ? f : feed(f, s.me(r)));
            }
        }
        return out;
    }

    private List<JsonObject> replies(String type, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reply : s.list("replies")) {
            if (reply.get("objectType").getAsString().equals(type) && reply.get("objectId").getAsString().equals(id)) {
                JsonObject row = reply.deepCopy();
                JsonObject from = s.byId("members", reply.get("fromMemberId").getAsString());
                if (from != null) {
                    // a member who has left leaves comments with no author
                    row.add("fromMember", member(from, null));
                }
                JsonObject to = s.byId("members", reply.has("toMemberId") ? reply.get("toMemberId").getAsString() : "0");
                if (to != null) {
                    row.add("toMember", member(to, null));
                }
                if (!row.has("likeNum")) {
                    row.addProperty("likeNum", 0);
                }
                row.addProperty("replyNum", replies("3", reply.get("id").getAsString()).size());
                out.add(0, row);
            }
        }
        return out;
    }

    private List<JsonObject> topics(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.list("topics")) {
            if (keep.test(t)) {
                out.add(topic(t));
            }
        }
        return out;
    }

    private List<JsonObject> courses(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.list("courses")) {
            if (keep.test(c)) {
                JsonObject row = c.deepCopy();
                row.remove("chapters");
                row.remove("itemList");
                row.addProperty("id", c.get("id").getAsString());
                row.addProperty("shareUrl", SITE + "/share/course/" + c.get("id").getAsString());
                out.add(row);
            }
        }
        return out;
    }

    private List<JsonObject> collects(JsonObject member, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.list("collects")) {
            if (member != null && c.get("memberId").getAsInt() == id(member) && type.equals(c.get("objectType").getAsString())) {
                out.add(c);
            }
        }
        return out;
    }

    /** Whether the member collected it; the app's detail reads carry no token, so then anyone's. */
    private boolean hasCollect(JsonObject member, String type, String id) {
        for (JsonObject c : member == null ? s.list("collects") : collects(member, type)) {
            if (member == null && !type.equals(c.get("objectType").getAsString())) {
                continue;
            }
            if (c.get("objectId").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private boolean follows(int from, int to) {
        for (JsonElement pair : s.data.getAsJsonArray("follows")) {
            if (pair.getAsJsonArray().get(0).getAsInt() == from && pair.getAsJsonArray().get(1).getAsInt() == to) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> views(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(view.apply(row));
        }
        return out;
    }

    private static JsonArray array(JsonObject row, String field) {
        return row.has(field) ? row.getAsJsonArray(field) : new JsonArray();
    }

    private static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    private static void bump(JsonObject row, String field) {
        if (row != null) {
            row.addProperty(field, row.has(field) ? row.get(field).getAsInt() + 1 : 1);
        }
    }

    private static Request all(Request r) {
        r.query.put("size", "1000");
        return r;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A small picture in one colour that the name picks, for the seeded image addresses. */
    public static byte[] png(String name) throws java.io.IOException {
        CRC32 hash = new CRC32();
        hash.update(name.getBytes(StandardCharsets.UTF_8));
        int rgb = (int) hash.getValue() | 0x404040;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
