// Stand-in for the app's server: the find area (activities, demands, groups, people, search).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Find implements Area {
    /** Group categories (wqb/group/classList): id, name; a group's groupClass names one. */
    static final String[] CLASSES = {"同乡", "同学", "行业", "兴趣", "商务"};

    /** Post id (an activity of the home area's posts) -> ids of the users who signed up. */
    final Map<Long, Set<Long>> applies = new LinkedHashMap<>();
    /** groupId -> ids of the users asking to join. */
    final Map<Long, Set<Long>> groupApplies = new LinkedHashMap<>();

    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/system/getSysAdvertiseList":
                r.user();
                return adverts();
            case "wqb/search/searchEvent":
                return search(r, 2, 1011);
            case "wqb/search/searchDemand":
                return search(r, 3, Req.NEED_REAL_NAME);
            case "wqb/trends/addEventApply":
                return apply(r);
            case "wqb/trends/queryEventApply":
                return applicants(r);
            case "wqb/trends/updateEvent":
                return update(r, 2, new String[]{"activityName", "eventTime", "content", "address", "predictCount",
                        "provinceCode", "cityCode", "areaCode", "chargeType", "charge"});
            case "wqb/trends/updateDemand":
                return update(r, 3, new String[]{"title", "content", "categoryId", "status", "closeReason"});
            case "wqb/search/searchDynamic":
                return searchDynamics(r);
            case "wqb/group/classList":
                r.user();
                return classes();
            case "wqb/search/searchGroup":
                return searchGroups(r);
            case "wqb/group/groupInfo":
                return groupInfo(r);
            case "wqb/group/addGroupApply":
                return groupApply(r);
            case "wqb/search/searchUser":
                return searchUsers(r);
            case "wqb/search/homePageSearch":
                return searchAll(r);
            default:
                return NONE;
        }
    }

    /** The group categories (find.bean.HerdTypeBeban, message.bean.GroupClasses). */
    static JsonArray classes() {
        JsonArray classes = new JsonArray();
        for (int i = 0; i < CLASSES.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", i + 1);
            c.addProperty("name", CLASSES[i]);
            classes.add(c);
        }
        return classes;
    }

    /** Banners from the setting stub.adverts: "picture|url|name" entries separated by ";". */
    private static JsonArray adverts() {
        JsonArray out = new JsonArray();
        for (String entry : System.getProperty("stub.adverts", "").split(";")) {
            String[] f = entry.split("\\|", -1);
            if (f[0].trim().isEmpty()) {
                continue;
            }
            JsonObject a = new JsonObject();
            a.addProperty("advertisePic", f[0].trim());
            a.addProperty("url", f.length > 1 ? f[1].trim() : "");
            a.addProperty("advName", f.length > 2 ? f[2].trim() : "");
            out.add(a);
        }
        return out;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean verified(JsonObject u) {
        return u.has("authenticationStatus") && u.get("authenticationStatus").getAsInt() == 3;
    }

    /** The user, who must be verified (status 3); else the code the screen checks. */
    private static JsonObject verifiedUser(Req r, int code) {
        JsonObject u = r.user();
        if (!verified(u)) {
            throw new Req.Fail(code, "您还未实名认证，请先完成认证");
        }
        return u;
    }

    /** A post of the home area (activities and demands are posts of type 2 and 3). */
    private static JsonObject item(Req r, String id, int type) {
        JsonObject it = id.matches("\\d+") ? r.server.area(Home.class).posts.get(Long.parseLong(id)) : null;
        if (it == null || it.get("type").getAsInt() != type) {
            throw new Req.Fail(Req.FAIL, "该内容不存在或已删除");
        }
        if (!it.has("status")) {
            it.addProperty("status", 1);
        }
        return it;
    }

    /** A post as user me sees it (FindActiveListResult): the publisher's card, counts, me's praise and sign-up. */
    private JsonObject view(Req r, JsonObject it, long me) {
        Home h = r.server.area(Home.class);
        JsonObject v = it.deepCopy();
        long id = it.get("targetId").getAsLong();
        JsonObject author = r.db.users.get(it.get("userId").getAsLong());
        v.addProperty("targetType", it.get("type").getAsInt());
        v.addProperty("trueName", text(author, "truename"));
        v.addProperty("heading", text(author, "heading"));
        v.addProperty("company", text(author, "company"));
        v.addProperty("job", text(author, "job"));
        v.addProperty("authStatus", author.get("authenticationStatus").getAsInt());
        v.addProperty("goodCount", Db.setOf(h.praises, id).size());
        v.addProperty("isPraise", Db.setOf(h.praises, id).contains(me) ? 1 : 0);
        v.addProperty("commentCount", h.comments.containsKey(id) ? h.comments.get(id).size() : 0);
        v.addProperty("forwardCount", h.shares.containsKey(id) ? h.shares.get(id).size() : 0);
        decorate(r, v);
        return v;
    }

    /**
     * Adds to a post shown to the asker (a copy: queryDetail's answer or a list item) what this
     * area and the collections keep: joinedCount, isApply (2: no sign-up button, signed up
     * already or one's own; 1: may sign up), collectId (the asker's collection of it, 0 for none)
     * and a demand's status (1 open unless closed).
     */
    public static void decorate(Req r, JsonObject v) {
        long me = r.userId(), id = v.get("targetId").getAsLong();
        Find f = r.server.area(Find.class);
        Personal p = r.server.area(Personal.class);
        Set<Long> who = Db.setOf(f.applies, id);
        v.addProperty("joinedCount", who.size());
        v.addProperty("isApply", who.contains(me) || v.get("userId").getAsLong() == me ? 2 : 1);
        v.addProperty("collectId", 0);
        for (JsonObject c : p.collections.values()) {
            if (c.get("owner").getAsLong() == me && c.get("type").getAsInt() != 1 && c.get("collectId").getAsLong() == id) {
                v.addProperty("collectId", c.get("id").getAsLong());
            }
        }
        if (!v.has("status")) {
            v.addProperty("status", 1);
        }
    }

    private static int page(Req r, String name, int dflt) {
        String v = r.str(name);
        return v != null && v.trim().matches("\\d+") ? Integer.parseInt(v.trim()) : dflt;
    }

    /** One page (pageNo from 1, pageSize) of the list. */
    private static <T> List<T> page(Req r, List<T> all) {
        int size = Math.max(1, page(r, "pageSize", 20));
        int from = Math.max(0, page(r, "pageNo", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean has(String value, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || value.contains(keyword.trim());
    }

    private static boolean same(Req r, JsonObject o, String param, String field) {
        String v = r.str(param);
        return v == null || v.trim().isEmpty() || v.trim().equals(text(o, field));
    }

    /** Open posts of a type, newest first, by region, event time (seconds), industry and name. */
    private List<JsonObject> find(Req r, int type, long me) {
        List<JsonObject> out = new ArrayList<>();
        long start = page(r, "startTime", 0), end = page(r, "endTime", 0);
        for (JsonObject p : r.server.area(Home.class).posts.values()) {
            if (p.get("type").getAsInt() != type) {
                continue;
            }
            JsonObject it = item(r, p.get("targetId").getAsString(), type);
            if (it.get("status").getAsInt() == 0
                    || !same(r, it, "provinceCode", "provinceCode") || !same(r, it, "cityCode", "cityCode")
                    || !same(r, it, "areaCode", "areaCode") || !same(r, it, "industryId", "categoryId")
                    || !has(text(it, "title") + " " + text(it, "activityName") + " " + text(it, "content"), r.str("name"))) {
                continue;
            }
            if (type == 2 && end > 0 && (it.get("eventTime").getAsLong() < start || it.get("eventTime").getAsLong() > end)) {
                continue;
            }
            out.add(0, view(r, it, me));
        }
        return out;
    }

    private Object search(Req r, int type, int code) {
        JsonObject u = verifiedUser(r, code);
        return page(r, find(r, type, u.get("id").getAsLong()));
    }

    /** Dynamics (posts of type 1) whose text has the name, as home.bean.DynamicEntity. */
    private Object searchDynamics(Req r) {
        verifiedUser(r, Req.NEED_REAL_NAME);
        return page(r, dynamics(r));
    }

    private List<JsonObject> dynamics(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.server.area(Home.class).posts.values()) {
            if (p.get("type").getAsInt() == 1 && !text(p, "content").isEmpty() && has(text(p, "content"), r.str("name"))) {
                JsonObject v = view(r, p, r.userId());
                v.addProperty("activeId", p.get("publishId").getAsLong());
                out.add(0, v);
            }
        }
        return out;
    }

    private Object apply(Req r) {
        JsonObject u = verifiedUser(r, Req.NEED_REAL_NAME);
        JsonObject it = item(r, r.need("activityId"), 2);
        long me = u.get("id").getAsLong(), id = it.get("targetId").getAsLong();
        Set<Long> who = Db.setOf(applies, id);
        if (it.get("userId").getAsLong() == me) {
            throw new Req.Fail(Req.FAIL, "不能报名自己发布的活动");
        }
        if (who.contains(me)) {
            throw new Req.Fail(Req.FAIL, "您已报名该活动");
        }
        String max = text(it, "predictCount");
        if (max.matches("\\d+") && who.size() >= Integer.parseInt(max)) {
            throw new Req.Fail(Req.FAIL, "报名人数已满");
        }
        if (it.get("eventTime").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new Req.Fail(Req.FAIL, "活动已开始，不能报名");
        }
        who.add(me);
        it.addProperty("joinedCount", who.size());
        return "";
    }

    /** Who signed up, as find.bean.EventApplyBean. */
    private Object applicants(Req r) {
        r.user();
        List<JsonObject> out = new ArrayList<>();
        for (long id : Db.setOf(applies, item(r, r.need("targetId"), 2).get("targetId").getAsLong())) {
            JsonObject u = r.db.users.get(id);
            JsonObject a = new JsonObject();
            a.addProperty("userId", id);
            a.addProperty("heading", text(u, "heading"));
            a.addProperty("trueName", text(u, "truename"));
            a.addProperty("company", text(u, "company"));
            a.addProperty("authStatus", u.get("authenticationStatus").getAsInt());
            out.add(a);
        }
        return page(r, out);
    }

    /**
     * The publisher changes the given fields; minPicture/maxPicture name the pictures kept (a JSON
     * object, or "" for none) and the files sent are added after them.
     */
    private Object update(Req r, int type, String[] fields) {
        long me = r.userId();
        JsonObject it = item(r, r.need("targetId"), type);
        if (it.get("userId").getAsLong() != me) {
            throw new Req.Fail(Req.FAIL, "只能修改自己发布的内容");
        }
        for (String f : fields) {
            String v = r.str(f);
            if (v == null) {
                continue;
            }
            if (f.equals("eventTime") || f.equals("chargeType") || f.equals("categoryId") || f.equals("status")) {
                if (!v.trim().matches("-?\\d+")) {
                    throw new Req.Fail(Req.FAIL, "参数错误");
                }
                it.addProperty(f, Long.parseLong(v.trim()));
            } else {
                it.addProperty(f, v);
            }
        }
        if (r.params.containsKey("minPicture") || !r.files.isEmpty()) {
            JsonObject min = pictures(r.str("minPicture")), max = pictures(r.str("maxPicture"));
            for (Req.Upload f : r.files) {
                String url = r.save(f);
                min.addProperty("" + min.size(), url);
                max.addProperty("" + max.size(), url);
            }
            it.addProperty("minPicture", min.size() == 0 ? "" : min.toString());
            it.addProperty("maxPicture", max.size() == 0 ? "" : max.toString());
            it.addProperty("imgUrl", min.size() == 0 ? "" : min.entrySet().iterator().next().getValue().getAsString());
        }
        return "";
    }

    /** The pictures of a JSON object text, renumbered from 0 (empty urls dropped). */
    private static JsonObject pictures(String json) {
        JsonObject out = new JsonObject();
        if (json == null || json.trim().isEmpty()) {
            return out;
        }
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                if (!e.getValue().getAsString().isEmpty()) {
                    out.addProperty("" + out.size(), e.getValue().getAsString());
                }
            }
        } catch (RuntimeException e) {
            throw new Req.Fail(Req.FAIL, "图片参数错误");
        }
        return out;
    }

    /** The name of the group's category (groupClass, from 1), or its own groupClassName. */
    static String className(JsonObject g) {
        int c = g.has("groupClass") ? g.get("groupClass").getAsInt() : 0;
        return c >= 1 && c <= CLASSES.length ? CLASSES[c - 1] : text(g, "groupClassName");
    }

    /** A group as find.bean.FindSearchHerdResult.items. */
    private static JsonObject groupItem(Req r, long id) {
        JsonObject g = r.db.groups.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", text(g, "name"));
        o.addProperty("image", text(g, "image"));
        o.addProperty("currentGroupPeople", Db.setOf(r.db.groupMembers, id).size());
        o.addProperty("disrictName", text(g, "disrictName"));
        o.addProperty("groupDiscribe", text(g, "groupDiscribe"));
        return o;
    }

    private static List<JsonObject> groups(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : r.db.groups.entrySet()) {
            String cls = r.str("groupClass");
            String own = text(e.getValue(), "groupClass");
            if ((cls == null || cls.trim().isEmpty() || cls.trim().equals(own)) && has(text(e.getValue(), "name"), r.str("name"))) {
                out.add(groupItem(r, e.getKey()));
            }
        }
        return out;
    }

    private Object searchGroups(Req r) {
        verifiedUser(r, Req.NEED_REAL_NAME);
        JsonObject out = new JsonObject();
        out.add("items", r.server.gson.toJsonTree(page(r, groups(r))));
        return out;
    }

    /** find.bean.GroupInfoBean: the group, the asker's standing in it, and its admins (owner first). */
    private Object groupInfo(Req r) {
        long me = r.userId();
        String gid = r.need("groupId");
        JsonObject g = gid.matches("\\d+") ? r.db.groups.get(Long.parseLong(gid)) : null;
        if (g == null) {
            throw new Req.Fail(Req.FAIL, "该群不存在或已解散");
        }
        long id = Long.parseLong(gid);
        JsonObject group = g.deepCopy();
        group.addProperty("id", id);
        group.addProperty("currentGroupPeople", Db.setOf(r.db.groupMembers, id).size());
        group.addProperty("disrictName", text(g, "disrictName"));
        group.addProperty("groupClassName", className(g));
        JsonObject purview = new JsonObject();
        purview.addProperty("isGroupUser", Db.setOf(r.db.groupMembers, id).contains(me) ? 1 : 0);
        JsonArray admins = new JsonArray();
        for (String f : new String[]{"userId", "createUserId", "ownerId"}) {
            if (g.has(f) && r.db.users.containsKey(g.get(f).getAsLong())) {
                JsonObject u = r.db.users.get(g.get(f).getAsLong());
                JsonObject a = new JsonObject();
                a.addProperty("userId", u.get("id").getAsLong());
                a.addProperty("userName", text(u, "truename"));
                a.addProperty("imageHead", text(u, "heading"));
                a.addProperty("company", text(u, "company"));
                a.addProperty("authenticationStatus", u.get("authenticationStatus").getAsInt());
                admins.add(a);
                purview.addProperty("isManageGroup", u.get("id").getAsLong() == me ? 1 : 0);
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.add("group", group);
        out.add("groupPurview", purview);
        out.add("groupAdministrator", admins);
        return out;
    }

    private Object groupApply(Req r) {
        long me = r.userId();
        String gid = r.need("groupId");
        if (!gid.matches("\\d+") || !r.db.groups.containsKey(Long.parseLong(gid))) {
            throw new Req.Fail(Req.FAIL, "该群不存在或已解散");
        }
        if (Db.setOf(r.db.groupMembers, Long.parseLong(gid)).contains(me)) {
            throw new Req.Fail(Req.FAIL, "您已是该群成员");
        }
        if (!Db.setOf(groupApplies, Long.parseLong(gid)).add(me)) {
            throw new Req.Fail(Req.FAIL, "您已申请过，请等待群主审核");
        }
        return "申请已发送，请等待群主审核";
    }

    /** The industry ids industryId names: itself, and with level 1 (a parent) its children too. */
    private static Set<String> industries(Req r) throws Exception {
        Set<String> ids = new java.util.HashSet<>();
        String id = r.str("industryId");
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        ids.add(id.trim());
        Area accounts = r.server.area(Accounts.class);
        if ("1".equals(r.str("level"))) {
            for (JsonElement p : (JsonArray) accounts.handle("wqb/industry/menus", r)) {
                if (text(p.getAsJsonObject(), "id").equals(id.trim())) {
                    for (JsonElement c : p.getAsJsonObject().getAsJsonArray("child")) {
                        ids.add(text(c.getAsJsonObject(), "id"));
                    }
                }
            }
        }
        return ids;
    }

    /** The region code matches the user's place or home town (hometownXCode = provinceCode or homeTownProvinceCode ...). */
    private static boolean region(Req r, JsonObject u, String param, String place, String home) {
        String v = r.str(param);
        return v == null || v.trim().isEmpty() || v.trim().equals(text(u, place)) || v.trim().equals(text(u, home));
    }

    /** Users as find.bean.FindSearchPeopleResult.PeopleDetailResult, by name, industry and region, newest first. */
    private static List<JsonObject> users(Req r, long me) throws Exception {
        Set<String> industries = industries(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.db.users.values()) {
            if (u.get("id").getAsLong() == me || text(u, "truename").isEmpty() || !has(text(u, "truename"), r.str("name"))
                    || (industries != null && !industries.contains(text(u, "industryId")))
                    || !region(r, u, "hometownProvinceCode", "provinceCode", "homeTownProvinceCode")
                    || !region(r, u, "hometownCityCode", "cityCode", "homeTownCityCode")
                    || !region(r, u, "hometownAreaCode", "areaCode", "hometownAreaCode")) {
                continue;
            }
            JsonObject p = new JsonObject();
            p.addProperty("userId", u.get("id").getAsLong());
            p.addProperty("name", text(u, "truename"));
            p.addProperty("heading", text(u, "heading"));
            p.addProperty("company", text(u, "company"));
            p.addProperty("authStatus", u.get("authenticationStatus").getAsInt());
            out.add(0, p);
        }
        return out;
    }

    private Object searchUsers(Req r) throws Exception {
        JsonObject u = verifiedUser(r, Req.NEED_REAL_NAME);
        JsonObject out = new JsonObject();
        out.add("items", r.server.gson.toJsonTree(page(r, users(r, u.get("id").getAsLong()))));
        return out;
    }

    /** find.bean.SearchAllResutl: a page of each kind for one name. */
    private Object searchAll(Req r) throws Exception {
        JsonObject u = verifiedUser(r, Req.NEED_REAL_NAME);
        long me = u.get("id").getAsLong();
        JsonObject out = new JsonObject();
        out.add("dyList", r.server.gson.toJsonTree(page(r, dynamics(r))));
        out.add("evList", r.server.gson.toJsonTree(page(r, find(r, 2, me))));
        out.add("deList", r.server.gson.toJsonTree(page(r, find(r, 3, me))));
        out.add("uList", r.server.gson.toJsonTree(page(r, users(r, me))));
        out.add("gList", r.server.gson.toJsonTree(page(r, groups(r))));
        return out;
    }
}
