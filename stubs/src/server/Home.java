// Stand-in for the app's server: the home area (feed, posts, comments, praise, shares, industries).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Home implements Area {
    /**
     * Posts by id (publishId = targetId = the id): the fields of home.bean.DynamicEntity and
     * find.bean.FindActiveListResult as stored; "type" is 1 dynamic, 2 activity, 3 demand.
     */
    public final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    /** Target id -> praising user ids, comments (CommentEntity fields), sharing user ids. */
    public final Map<Long, Set<Long>> praises = new HashMap<>();
    public final Map<Long, List<JsonObject>> comments = new HashMap<>();
    public final Map<Long, List<Long>> shares = new HashMap<>();
    /** User id -> the users whose posts they don't see. */
    final Map<Long, Set<Long>> notSee = new HashMap<>();

    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/trends/queryActive":
                return feed(r);
            case "wqb/trends/queryUserActive":
                return userPosts(r);
            case "wqb/trends/addActive":
                return add(r);
            case "wqb/trends/updateActive":
                return delete(r);
            case "wqb/trends/queryDetail":
                return detail(r, post(r.need("targetId")));
            case "wqb/trends/praise":
                post(r.need("targetId"));
                Db.setOf(praises, id(r.need("targetId"))).add(r.userId());
                return "";
            case "wqb/trends/cancelPraise":
                if (!Db.setOf(praises, id(r.need("targetId"))).remove(r.userId())) {
                    throw new Req.Fail(Req.FAIL, "您还未点赞");
                }
                return "";
            case "wqb/trends/queryPraise":
            case "wqb/trends/queryAllPraise":
                return people(r, new ArrayList<>(Db.setOf(praises, id(r.need("targetId")))));
            case "wqb/trends/queryShare":
            case "wqb/trends/queryAllShare":
                return people(r, list(shares, id(r.need("targetId"))));
            case "wqb/trends/queryComment":
            case "wqb/trends/queryAllComment":
                return page(r, list(comments, id(r.need("targetId"))));
            case "wqb/trends/addComment":
                return comment(r);
            case "wqb/trends/updateComment":
                return deleteComment(r);
            case "wqb/trends/activeShare":
                return share(r);
            case "wqb/friends/update":
                return mask(r);
            case "wqb/userFollow/userFollowList":
                return r.server.area(Accounts.class).followed(r.userId());
            case "wqb/userFollow/updateUserFollow":
                Set<Integer> followed = r.server.area(Accounts.class).follows.get(r.userId());
                if (followed == null || !followed.remove((int) id(r.need("id")))) {
                    throw new Req.Fail(Req.FAIL, "未关注该行业");
                }
                return "";
            default:
                return NONE;
        }
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
    }

    private static <T> List<T> list(Map<Long, List<T>> map, long key) {
        List<T> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }

    private JsonObject post(String targetId) {
        JsonObject p = posts.get(id(targetId));
        if (p == null) {
            throw new Req.Fail(Req.FAIL, "该动态已删除");
        }
        return p;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static <T> List<T> page(Req r, List<T> all) {
        int no = r.str("pageNo") == null ? 1 : (int) id(r.str("pageNo"));
        int size = r.str("pageSize") == null ? 20 : (int) id(r.str("pageSize"));
        int from = Math.max(0, (no - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** PraiseEntity / ShareEntity for each user id. */
    private List<JsonObject> people(Req r, List<Long> ids) {
        r.user();
        List<JsonObject> out = new ArrayList<>();
        for (long id : page(r, ids)) {
            JsonObject u = r.db.users.get(id);
            JsonObject p = new JsonObject();
            p.addProperty("userId", id);
            p.addProperty("trueName", s(u, "truename"));
            p.addProperty("avatar", s(u, "heading"));
            p.addProperty("company", s(u, "company"));
            p.addProperty("authStatus", u.get("authenticationStatus").getAsInt());
            out.add(p);
        }
        return out;
    }

    /** Newest first, without the posts of users the viewer does not see. */
    private List<JsonObject> visible(Req r) {
        Set<Long> hidden = Db.setOf(notSee, r.userId());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            if (!hidden.contains(p.get("userId").getAsLong())) {
                out.add(p);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** The feed of a province or a city (all places when neither is given), as DynamicEntity. */
    private Object feed(Req r) {
        String province = r.str("provinceCode"), city = r.str("cityCode");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : visible(r)) {
            if ((province == null || province.equals(s(p, "provinceCode"))) && (city == null || city.equals(s(p, "cityCode")))) {
                all.add(p);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page(r, all)) {
            out.add(item(r, p));
        }
        return out;
    }

    /** MineDynamicEntity: a user's posts. */
    private Object userPosts(Req r) {
        long user = id(r.need("userId"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : visible(r)) {
            if (p.get("userId").getAsLong() == user) {
                all.add(p);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page(r, all)) {
            out.add(item(r, p));
        }
        JsonObject m = new JsonObject();
        m.addProperty("totalCount", all.size());
        m.add("resultList", new Gson().toJsonTree(out));
        return m;
    }

    /** The counts and the viewer's praise of a post. */
    private JsonObject counted(Req r, JsonObject p) {
        long id = p.get("targetId").getAsLong();
        JsonObject o = p.deepCopy();
        JsonObject u = r.db.users.get(p.get("userId").getAsLong());
        o.addProperty("trueName", s(u, "truename"));
        o.addProperty("heading", s(u, "heading"));
        o.addProperty("company", s(u, "company"));
        o.addProperty("job", s(u, "job"));
        o.addProperty("authStatus", u.get("authenticationStatus").getAsInt());
        o.addProperty("isPraise", Db.setOf(praises, id).contains(r.userId()) ? 1 : 0);
        o.addProperty("goodCount", Db.setOf(praises, id).size());
        o.addProperty("commentCount", list(comments, id).size());
        o.addProperty("forwardCount", list(shares, id).size());
        return o;
    }

    /** A feed item (DynamicEntity): activities and demands show their name or title, with the latest two comments. */
    private JsonObject item(Req r, JsonObject p) {
        JsonObject o = counted(r, p);
        int type = p.get("type").getAsInt();
        if (type == 2) o.addProperty("content", s(p, "activityName"));
        if (type == 3) o.addProperty("content", s(p, "title"));
        o.addProperty("activeId", p.get("publishId").getAsLong());
        if (p.get("userId").getAsLong() == r.userId()) o.addProperty("dynamicSource", 3);
        List<JsonObject> c = list(comments, p.get("targetId").getAsLong());
        o.add("cList", new Gson().toJsonTree(c.subList(Math.max(0, c.size() - 2), c.size())));
        return o;
    }

    /** FindActiveListResult: the post with its counts; each view is counted. */
    private Object detail(Req r, JsonObject p) {
        p.addProperty("viewCount", p.get("viewCount").getAsInt() + 1);
        JsonObject o = counted(r, p);
        o.addProperty("targetType", p.get("type").getAsInt());
        Find.decorate(r, o);
        return o;
    }

    private JsonObject newPost(Req r, int type) {
        JsonObject me = r.user();
        long id = r.db.newId();
        JsonObject p = new JsonObject();
        p.addProperty("publishId", id);
        p.addProperty("targetId", id);
        p.addProperty("type", type);
        p.addProperty("userId", me.get("id").getAsLong());
        p.addProperty("createdAt", System.currentTimeMillis() / 1000);
        p.addProperty("viewCount", 0);
        p.addProperty("status", 1);
        p.addProperty("provinceCode", s(me, "provinceCode"));
        p.addProperty("cityCode", s(me, "cityCode"));
        p.addProperty("areaCode", s(me, "areaCode"));
        for (String f : new String[]{"content", "imgUrl", "url", "minPicture", "maxPicture", "forwardContent", "title",
                "activityName", "address", "charge", "predictCount", "categoryName", "shareTitle", "shareContent"}) {
            p.addProperty(f, "");
        }
        return p;
    }

    /** A dynamic (1), activity (2, needs verification) or demand (3), with the upLoadFile images. */
    private Object add(Req r) {
        int type = (int) id(r.need("targetType"));
        JsonObject me = r.user();
        if (type != 1 && me.get("authenticationStatus").getAsInt() != 3) {
            throw new Req.Fail(Req.NEED_REAL_NAME, "您还未实名认证，请先完成认证");
        }
        JsonObject p = newPost(r, type);
        p.addProperty("content", r.str("content") == null ? "" : r.str("content"));
        if (type == 1) {
            if (p.get("content").getAsString().trim().isEmpty() && r.files.isEmpty()) {
                throw new Req.Fail(Req.FAIL, "没有需要发布的文字或图片");
            }
        } else if (type == 2) {
            p.addProperty("activityName", r.need("activityName"));
            p.addProperty("eventTime", id(r.need("eventTime")));
            p.addProperty("address", r.need("address"));
            p.addProperty("predictCount", r.need("predictCount"));
            p.addProperty("chargeType", (int) id(r.need("chargeType")));
            p.addProperty("charge", r.str("charge") == null ? "" : r.str("charge"));
            p.addProperty("joinedCount", 0);
            for (String f : new String[]{"provinceCode", "cityCode", "areaCode"}) {
                p.addProperty(f, r.need(f));
            }
        } else if (type == 3) {
            p.addProperty("title", r.need("title"));
            int category = (int) id(r.need("categoryId"));
            p.addProperty("categoryId", category);
            p.addProperty("categoryName", Accounts.industryName(category));
        } else {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
        JsonObject pics = new JsonObject();
        for (int i = 0; i < r.files.size(); i++) {
            pics.addProperty("" + i, r.save(r.files.get(i)));
        }
        if (pics.size() > 0) {
            p.addProperty("minPicture", pics.toString());
            p.addProperty("maxPicture", pics.toString());
            p.addProperty("imgUrl", pics.get("0").getAsString());
        }
        posts.put(p.get("targetId").getAsLong(), p);
        return "";
    }

    /** Deletes one's own post (flag 2). */
    private Object delete(Req r) {
        JsonObject p = post(r.need("targetId"));
        if (!"2".equals(r.str("flag")) || p.get("userId").getAsLong() != r.userId()) {
            throw new Req.Fail(Req.FAIL, "只能删除自己的动态");
        }
        long id = p.get("targetId").getAsLong();
        posts.remove(id);
        praises.remove(id);
        comments.remove(id);
        shares.remove(id);
        return "";
    }

    /** A comment, or a reply to puserId/pname (or to the comment pid); answers the CommentEntity. */
    private Object comment(Req r) {
        JsonObject me = r.user();
        JsonObject p = post(r.need("targetId"));
        String content = r.need("content");
        JsonObject c = new JsonObject();
        c.addProperty("commentId", r.db.newId());
        c.addProperty("userId", me.get("id").getAsLong());
        c.addProperty("userName", s(me, "truename"));
        c.addProperty("avatar", s(me, "heading"));
        c.addProperty("company", s(me, "company"));
        c.addProperty("authStatus", me.get("authenticationStatus").getAsInt());
        c.addProperty("content", content);
        if (r.str("puserId") != null && !r.str("puserId").isEmpty()) {
            c.addProperty("puserId", id(r.str("puserId")));
            c.addProperty("pname", r.str("pname"));
        } else if (r.str("pid") != null && !r.str("pid").isEmpty()) {
            for (JsonObject o : list(comments, p.get("targetId").getAsLong())) {
                if (o.get("commentId").getAsLong() == id(r.str("pid"))) {
                    c.addProperty("puserId", o.get("userId").getAsLong());
                    c.addProperty("pname", r.str("pname") != null ? r.str("pname") : s(o, "userName"));
                }
            }
        }
        list(comments, p.get("targetId").getAsLong()).add(c);
        return c;
    }

    /** Deletes one's own comment (type 4) or reply (type 5). */
    private Object deleteComment(Req r) {
        long id = id(r.need("id"));
        for (Iterator<JsonObject> it = list(comments, id(r.need("targetId"))).iterator(); it.hasNext(); ) {
            JsonObject c = it.next();
            if (c.get("commentId").getAsLong() == id) {
                if (c.get("userId").getAsLong() != r.userId()) {
                    throw new Req.Fail(Req.FAIL, "只能删除自己的评论");
                }
                it.remove();
                return "";
            }
        }
        throw new Req.Fail(Req.FAIL, "该评论已删除");
    }

    /** Forwards a target with a remark: a new dynamic of the sharer that carries it as forwardContent. */
    private Object share(Req r) {
        long target = id(r.need("targetId"));
        int type = (int) id(r.need("targetType"));
        if ((type <= 3 && !posts.containsKey(target))) {
            throw new Req.Fail(Req.FAIL, "该动态已删除");
        }
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("targetId", target);
        f.addProperty("userId", id(r.need("userId")));
        for (String k : new String[]{"content", "heading", "trueName", "company"}) {
            f.addProperty(k, r.str(k) == null ? "" : r.str(k));
        }
        JsonObject p = newPost(r, 1);
        p.addProperty("content", r.str("remark") == null ? "" : r.str("remark"));
        p.addProperty("forwardContent", f.toString());
        for (String k : new String[]{"minPicture", "maxPicture"}) {
            p.addProperty(k, r.str(k) == null ? "" : r.str(k));
        }
        posts.put(p.get("targetId").getAsLong(), p);
        list(shares, target).add(r.userId());
        return "";
    }

    /** Masking from the feed: data {relationId, notSeeHim}; other areas may keep more of it. */
    private Object mask(Req r) throws Exception {
        long me = r.userId();
        JsonObject d = JsonParser.parseString(r.need("data")).getAsJsonObject();
        long other = id(s(d, "relationId"));
        if (!r.db.users.containsKey(other)) {
            throw new Req.Fail(Req.FAIL, "用户不存在");
        }
        if (d.has("notSeeHim")) {
            if ("1".equals(s(d, "notSeeHim"))) Db.setOf(notSee, me).add(other);
            else Db.setOf(notSee, me).remove(other);
        }
        for (Area a : r.server.areas) {
            if (a != this && !(a instanceof Accounts)) {
                Object o = a.handle(r.path, r);
                if (o != NONE) return o;
            }
        }
        return "";
    }
}
