// Stand-in for the app's server: the personal area (profile pages, experience, collections, invitations, settings, feedback, reports).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Personal implements Area {
    /** Authentication status number (UserLoginBean) -> the word mineMainPage (and Wallet's authInfo) answers. */
    static final String[] AUTH = {"UNAUTHORIED", "AUTHORIZATION", "AUTHORIZATION_FAILED", "AUTHORIZATION_SUCCESS"};
    /** Collection type word the app sends -> MyCollectionBean.type. */
    private static final Map<String, Integer> KINDS = new HashMap<>();
    /** Report reasons (reportReason: key -> text; userReport sends the keys as "a:b:"). */
    private static final Map<String, String> REASONS = new LinkedHashMap<>();

    static {
        KINDS.put("USER_PROFILE", 1);
        KINDS.put("ACTIVITY", 2);
        KINDS.put("DEMAND", 4);
        KINDS.put("TALK_ABOUT", 7);
        REASONS.put("1", "色情低俗");
        REASONS.put("2", "广告骚扰");
        REASONS.put("3", "欺诈骗钱");
        REASONS.put("4", "违法信息");
        REASONS.put("5", "其他");
    }

    /** Experience by id (WorkExperience / EducationExperience shape, plus "type" 1 work, 2 education). */
    final Map<Long, JsonObject> experiences = new LinkedHashMap<>();
    /** Viewer id + "/" + other id -> the relation (personal.bean.Friend shape). */
    final Map<String, JsonObject> relations = new HashMap<>();
    /** Collections by id (MyCollectionBean shape, plus "owner"). */
    final Map<Long, JsonObject> collections = new LinkedHashMap<>();
    /** Visited user id -> visits, newest first (CallerBean.ListBean shape). */
    final Map<Long, List<JsonObject>> visits = new HashMap<>();
    /** User id -> message-receive setting (1 receive, 0 not). */
    final Map<Long, Integer> mesReceive = new HashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();

    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/mine/mineMainPage":
                return mainPage(r);
            case "wqb/mine/detail":
                return detail(r);
            case "wqb/mine/exper/add":
            case "wqb/mine/exper/edit":
                return saveExperience(r, path.endsWith("add"));
            case "wqb/mine/exper/del":
                return deleteExperience(r);
            case "wqb/users/editMyIntroduce":
                JsonObject me = r.user();
                me.addProperty("introduce", r.str("introduce") == null ? "" : r.str("introduce").trim());
                return me;
            case "wqb/users/changePhone":
                return changePhone(r);
            case "wqb/userFollow/operate":
                return follow(r);
            case "wqb/mine/collection/add":
                return collect(r);
            case "wqb/mine/collection/remove":
                return uncollect(r);
            case "wqb/mine/retrieveMyCollectionList":
                return collectionList(r);
            case "wqb/mine/retrieveBusinessCard":
                return card(r, user(r, r.str("userId") == null ? r.userId() + "" : r.str("userId")));
            case "wqb/mine/retrieveGuestList":
                return guests(r);
            case "wqb/mine/retrieveMyInvitationRewards":
                return inviteRecords(r);
            case "wqb/mine/retrieveMyInvitationList":
                return invitations(r);
            case "wqb/mine/addInvitationCode":
                return addInvitationCode(r);
            case "wqb/user/getMesReceive":
                JsonObject m = new JsonObject();
                m.addProperty("mesReceive", receive(r.userId()));
                return m;
            case "wqb/user/updateMesReceive":
                String v = r.need("mesReceive");
                if (!v.equals("0") && !v.equals("1")) {
                    throw new Req.Fail(Req.FAIL, "参数错误");
                }
                mesReceive.put(r.userId(), Integer.parseInt(v));
                return "";
            case "wqb/user/queryPrivacy":
                return privacyList(r);
            case "wqb/user/updatePrivacy":
                return removePrivacy(r);
            case "wqb/system/feedBack":
                return feedback(r);
            case "wqb/system/reportReason":
                r.user();
                JsonObject reasons = new JsonObject();
                for (Map.Entry<String, String> e : REASONS.entrySet()) {
                    reasons.addProperty(e.getKey(), e.getValue());
                }
                return reasons;
            case "wqb/system/userReport":
                return report(r);
            case "wqb/system/versionIntro":
                // The notes (stub.versionNotes) of the version served (stub.version NAME[:CODE]); none of any other.
                r.need("platform");
                return r.need("code").equals(System.getProperty("stub.version", "").split(":")[0]) ? System.getProperty("stub.versionNotes", "") : "";
            case "wqb/mine/queryMineDynamic":
                r.params.put("userId", r.userId() + "");
                return r.server.area(Home.class).handle("wqb/trends/queryUserActive", r);
            case "wqb/mine/queryMineJoin":
                return joined(r);
            case "wqb/mine/retrieveMyActivitiesList":
                return myActivities(r);
            case "wqb/mine/retrieveMyDemandsList":
                return myDemands(r);
            default:
                return NONE;
        }
    }

    private static JsonObject user(Req r, String id) {
        JsonObject u = id != null && id.trim().matches("\\d+") ? r.db.users.get(Long.parseLong(id.trim())) : null;
        if (u == null) {
            throw new Req.Fail(Req.FAIL, "用户不存在");
        }
        return u;
    }

    private static String s(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static int i(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && !o.get(f).getAsString().isEmpty() ? o.get(f).getAsInt() : 0;
    }

    /** A user's own invite code; the one they entered stays in their "inviteCode". */
    static String codeOf(JsonObject u) {
        return "WQ" + u.get("id").getAsLong();
    }

    private int receive(long id) {
        Integer v = mesReceive.get(id);
        return v == null ? 1 : v;
    }

    /** The relation of viewer to other, made on first use (personal.bean.Friend). */
    JsonObject relation(long viewer, long other) {
        String key = viewer + "/" + other;
        JsonObject f = relations.get(key);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("userId", viewer);
            f.addProperty("relationId", other);
            for (String k : new String[]{"notSeeHim", "notSeeMine", "isBlack", "followStatus", "collectStatus"}) {
                f.addProperty(k, 0);
            }
            f.addProperty("remark", "");
            f.addProperty("collectionId", -1);
            relations.put(key, f);
        }
        return f;
    }

    private Object mainPage(Req r) {
        JsonObject u = r.user();
        long id = u.get("id").getAsLong();
        JsonObject h = new JsonObject();
        h.addProperty("heading", s(u, "heading"));
        h.addProperty("phone", s(u, "mobile"));
        h.addProperty("name", s(u, "truename"));
        h.addProperty("company", s(u, "company"));
        h.addProperty("industryId", s(u, "industryId"));
        h.addProperty("provinceCode", s(u, "provinceCode"));
        h.addProperty("cityCode", s(u, "cityCode"));
        h.addProperty("job", s(u, "job"));
        h.addProperty("wq_money", Wallet.balance(u).toPlainString());
        int auth = i(u, "authenticationStatus");
        h.addProperty("authentication_status", auth >= 0 && auth < AUTH.length ? AUTH[auth] : AUTH[0]);
        List<JsonObject> v = visits.get(id);
        h.addProperty("visitorsCount", v == null ? 0 : v.size());
        h.addProperty("invitedFriendsCounts", invited(r, u).size());
        h.addProperty("hasInvitationCode", s(u, "inviteCode").isEmpty() ? 0 : 1);
        h.addProperty("url", r.server.baseUrl() + "card/" + id);
        h.addProperty("influence", i(u, "effect"));
        h.addProperty("delta", 0);
        return h;
    }

    private static List<JsonObject> invited(Req r, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.db.users.values()) {
            if (codeOf(u).equalsIgnoreCase(s(o, "inviteCode"))) {
                l.add(o);
            }
        }
        return l;
    }

    /** A user's page (UserDetailBean): type 1 own, 3 another; a visit by another is recorded. */
    private Object detail(Req r) throws Exception {
        JsonObject me = r.user();
        JsonObject u = user(r, r.need("userId"));
        long meId = me.get("id").getAsLong(), id = u.get("id").getAsLong();
        JsonObject vo = new JsonObject();
        vo.addProperty("userId", id);
        vo.addProperty("type", meId == id ? 1 : isFriend(r, id) ? 2 : 3);
        vo.addProperty("name", s(u, "truename"));
        vo.addProperty("heading", s(u, "heading"));
        vo.addProperty("company", s(u, "company"));
        vo.addProperty("job", s(u, "job"));
        vo.addProperty("authStatus", i(u, "authenticationStatus"));
        vo.addProperty("industryName", s(u, "industryName"));
        vo.addProperty("effect", i(u, "effect"));
        vo.addProperty("introduce", s(u, "introduce"));
        vo.addProperty("birthday", s(u, "birthday"));
        // The page shows these as the hometown.
        vo.addProperty("provinceCode", s(u, "homeTownProvinceCode"));
        vo.addProperty("cityCode", s(u, "homeTownCityCode"));
        vo.addProperty("areaCode", s(u, "hometownAreaCode"));
        vo.addProperty("url", r.server.baseUrl() + "card/" + id);
        vo.addProperty("title", s(u, "truename") + "的名片");
        vo.addProperty("content", s(u, "company") + " " + s(u, "job"));
        JsonObject d = new JsonObject();
        JsonObject rel = relation(meId, id);
        if (meId != id) {
            // Remark and shield flags live in Contacts (wqb/friends/update): read them through its queryAuth.
            r.params.put("relationId", id + "");
            JsonObject sh = (JsonObject) r.server.area(Contacts.class).handle("wqb/friends/queryAuth", r);
            for (String k : new String[]{"notSeeHim", "notSeeMine", "isBlack", "remark"}) {
                rel.addProperty(k, s(sh, k).isEmpty() && !k.equals("remark") ? "0" : s(sh, k));
            }
        }
        d.add("relationAuth", rel);
        d.add("user", vo);
        d.add("eduExp", experienceOf(id, 2));
        d.add("workExp", experienceOf(id, 1));
        if (meId != id) {
            List<JsonObject> l = visits.get(id);
            if (l == null) {
                visits.put(id, l = new ArrayList<>());
            }
            for (Iterator<JsonObject> it = l.iterator(); it.hasNext(); ) {
                if (it.next().get("visitorId").getAsLong() == meId) {
                    it.remove();
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("visitorId", meId);
            v.addProperty("heading", s(me, "heading"));
            v.addProperty("userName", s(me, "truename"));
            v.addProperty("company", s(me, "company"));
            v.addProperty("job", s(me, "job"));
            v.addProperty("time", System.currentTimeMillis() / 1000);
            int auth = i(me, "authenticationStatus");
            v.addProperty("authStatus", auth >= 0 && auth < AUTH.length ? AUTH[auth] : AUTH[0]);
            l.add(0, v);
        }
        return d;
    }

    /** Whether other is among the viewer's friends (Contacts' wqb/friends/list). */
    @SuppressWarnings("unchecked")
    private static boolean isFriend(Req r, long other) throws Exception {
        for (JsonObject f : (List<JsonObject>) r.server.area(Contacts.class).handle("wqb/friends/list", r)) {
            if (f.get("userId").getAsLong() == other) {
                return true;
            }
        }
        return false;
    }


    /** Others' posts (home.bean.DynamicEntity, Home's feed) the user praised or commented on, newest first. */
    @SuppressWarnings("unchecked")
    private Object joined(Req r) throws Exception {
        long me = r.userId();
        Home home = r.server.area(Home.class);
        String no = r.str("pageNo"), size = r.str("pageSize");
        r.params.put("pageNo", "1");
        r.params.put("pageSize", Integer.MAX_VALUE + "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : (List<JsonObject>) home.handle("wqb/trends/queryActive", r)) {
            long id = p.get("targetId").getAsLong();
            boolean took = home.praises.containsKey(id) && home.praises.get(id).contains(me);
            for (JsonObject c : home.comments.containsKey(id) ? home.comments.get(id) : new ArrayList<JsonObject>()) {
                took |= c.get("userId").getAsLong() == me;
            }
            if (took && p.get("userId").getAsLong() != me) {
                all.add(p);
            }
        }
        r.params.put("pageNo", no == null ? "1" : no);
        r.params.put("pageSize", size == null ? "20" : size);
        return page(r, all, "pageNo");
    }

    /** The first picture of a post's minPicture (a JSON object of urls), or "". */
    private static String picture(JsonObject p) {
        String m = s(p, "minPicture");
        if (m.startsWith("{")) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseString(m).getAsJsonObject().entrySet()) {
                return e.getValue().getAsString();
            }
        }
        return "";
    }

    /** find.bean.MyActiveBean: activities I published and those I signed up for (Find.applies), newest first. */
    private Object myActivities(Req r) {
        long me = r.userId();
        Find find = r.server.area(Find.class);
        List<JsonObject> published = new ArrayList<>(), applied = new ArrayList<>();
        for (JsonObject p : r.server.area(Home.class).posts.values()) {
            if (p.get("type").getAsInt() != 2) {
                continue;
            }
            JsonObject a = new JsonObject();
            a.addProperty("activityId", p.get("targetId").getAsLong());
            a.addProperty("activityName", s(p, "activityName"));
            a.addProperty("address", s(p, "address"));
            a.addProperty("heading", s(r.db.users.get(p.get("userId").getAsLong()), "heading"));
            a.addProperty("picture", picture(p));
            a.addProperty("predictNum", s(p, "predictCount"));
            a.addProperty("status", s(p, "status"));
            if (p.get("userId").getAsLong() == me) {
                published.add(0, a);
            } else if (Db.setOf(find.applies, p.get("targetId").getAsLong()).contains(me)) {
                applied.add(0, a);
            }
        }
        JsonObject o = new JsonObject();
        o.add("published", new com.google.gson.Gson().toJsonTree(page(r, published, "pageNo")));
        o.add("applyed", new com.google.gson.Gson().toJsonTree(page(r, applied, "pageNo")));
        return o;
    }

    /** personal.bean.MydemandBean: my demands, open and closed (status 0), newest first. */
    private Object myDemands(Req r) {
        long me = r.userId();
        List<JsonObject> opened = new ArrayList<>(), closed = new ArrayList<>();
        for (JsonObject p : r.server.area(Home.class).posts.values()) {
            if (p.get("type").getAsInt() != 3 || p.get("userId").getAsLong() != me) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("demandId", p.get("targetId").getAsLong());
            d.addProperty("title", s(p, "title"));
            d.addProperty("content", s(p, "content"));
            d.addProperty("heading", s(r.db.users.get(me), "heading"));
            d.addProperty("picture", picture(p));
            (i(p, "status") == 0 ? closed : opened).add(0, d);
        }
        JsonObject o = new JsonObject();
        o.add("opened", new com.google.gson.Gson().toJsonTree(page(r, opened, "pageNo")));
        o.add("closed", new com.google.gson.Gson().toJsonTree(page(r, closed, "pageNo")));
        return o;
    }

    private JsonArray experienceOf(long userId, int type) {
        JsonArray a = new JsonArray();
        for (JsonObject e : experiences.values()) {
            if (e.get("userId").getAsLong() == userId && e.get("type").getAsInt() == type) {
                a.add(e);
            }
        }
        return a;
    }

    private static final String[] WORK = {"company", "job", "startDate", "finishDate", "detail"};
    private static final String[] EDU = {"school", "major", "education", "startDate", "finishDate", "detail"};

    private Object saveExperience(Req r, boolean add) {
        long me = r.userId();
        String type = r.need("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Req.Fail(Req.FAIL, "经历类型错误");
        }
        JsonObject e;
        if (add) {
            e = new JsonObject();
            e.addProperty("id", r.db.newId());
            e.addProperty("userId", me);
            e.addProperty("type", Integer.parseInt(type));
            e.addProperty("logo", "");
        } else {
            e = ownExperience(r, me, type);
        }
        String[] fields = type.equals("1") ? WORK : EDU;
        for (String f : fields) {
            String v = f.equals("detail") ? r.str(f) : r.need(f);
            e.addProperty(f, v == null ? "" : v.trim());
        }
        if (e.get("startDate").getAsString().compareTo(e.get("finishDate").getAsString()) > 0
                && !e.get("finishDate").getAsString().matches("\\D+")) {
            throw new Req.Fail(Req.FAIL, "开始时间不能晚于结束时间");
        }
        experiences.put(e.get("id").getAsLong(), e);
        return e;
    }

    private JsonObject ownExperience(Req r, long me, String type) {
        String id = r.need("id");
        JsonObject e = id.matches("\\d+") ? experiences.get(Long.parseLong(id)) : null;
        if (e == null || e.get("userId").getAsLong() != me || !e.get("type").getAsString().equals(type)) {
            throw new Req.Fail(Req.FAIL, "经历不存在");
        }
        return e;
    }

    private Object deleteExperience(Req r) {
        long me = r.userId();
        JsonObject e = ownExperience(r, me, r.need("type"));
        experiences.remove(e.get("id").getAsLong());
        return "";
    }

    /** The new number must be free and carry the code sent to it for type 3. */
    private Object changePhone(Req r) {
        JsonObject u = r.user();
        String phone = r.need("phone");
        if (!phone.matches("\\d{11}")) {
            throw new Req.Fail(Req.FAIL, "请输入正确的手机号码");
        }
        if (r.db.phones.containsKey(phone)) {
            throw new Req.Fail(Req.FAIL, "该手机号已注册");
        }
        r.db.useSmsCode(phone, "3", r.need("code"));
        r.db.phones.remove(s(u, "mobile"));
        r.db.phones.put(phone, u.get("id").getAsLong());
        u.addProperty("mobile", phone);
        u.addProperty("username", phone);
        return u;
    }

    /** relationId, status 1 follow / 0 unfollow. */
    private Object follow(Req r) {
        long me = r.userId();
        JsonObject other = user(r, r.need("relationId"));
        String status = r.need("status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
        if (other.get("id").getAsLong() == me) {
            throw new Req.Fail(Req.FAIL, "不能关注自己");
        }
        relation(me, other.get("id").getAsLong()).addProperty("followStatus", Integer.parseInt(status));
        return "";
    }

    /** Answers the new collection's id as text. */
    private Object collect(Req r) {
        JsonObject me = r.user();
        long meId = me.get("id").getAsLong();
        Integer kind = KINDS.get(r.need("type"));
        String target = r.need("collectionId");
        if (kind == null || !target.matches("\\d+")) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
        for (JsonObject c : collections.values()) {
            if (c.get("owner").getAsLong() == meId && c.get("type").getAsInt() == kind && c.get("collectId").getAsString().equals(target)) {
                throw new Req.Fail(Req.FAIL, "已经收藏过了");
            }
        }
        JsonObject c = new JsonObject();
        long id = r.db.newId();
        c.addProperty("id", id);
        c.addProperty("owner", meId);
        c.addProperty("type", kind);
        c.addProperty("collectId", Long.parseLong(target));
        c.addProperty("time", System.currentTimeMillis() / 1000);
        if (kind == 1) {
            JsonObject u = user(r, target);
            c.addProperty("targetId", u.get("id").getAsLong());
            c.addProperty("name", s(u, "truename"));
            c.addProperty("company", s(u, "company"));
            c.addProperty("heading", s(u, "heading"));
            c.addProperty("words", s(u, "job"));
            c.addProperty("authenticationStatus", i(u, "authenticationStatus"));
            JsonObject f = relation(meId, u.get("id").getAsLong());
            f.addProperty("collectStatus", 1);
            f.addProperty("collectionId", id);
        } else {
            // The post, activity or demand lives in another area: the collection keeps its id.
            c.addProperty("targetId", meId);
            c.addProperty("name", s(me, "truename"));
            c.addProperty("company", s(me, "company"));
            c.addProperty("heading", s(me, "heading"));
            c.addProperty("words", "");
        }
        collections.put(id, c);
        return id + "";
    }

    /** ids: one or more collection ids, comma-separated. */
    private Object uncollect(Req r) {
        long me = r.userId();
        for (String s : r.need("ids").split(",")) {
            JsonObject c = s.trim().matches("\\d+") ? collections.get(Long.parseLong(s.trim())) : null;
            if (c == null || c.get("owner").getAsLong() != me) {
                throw new Req.Fail(Req.FAIL, "收藏不存在");
            }
        }
        for (String s : r.need("ids").split(",")) {
            JsonObject c = collections.remove(Long.parseLong(s.trim()));
            if (c.get("type").getAsInt() == 1) {
                JsonObject f = relation(me, c.get("collectId").getAsLong());
                f.addProperty("collectStatus", 0);
                f.addProperty("collectionId", -1);
            }
        }
        return "";
    }

    private static <T> List<T> page(Req r, List<T> all, String pageKey) {
        int no = r.str(pageKey) != null && r.str(pageKey).matches("\\d+") ? Math.max(1, Integer.parseInt(r.str(pageKey))) : 1;
        int size = r.str("pageSize") != null && r.str("pageSize").matches("\\d+") ? Integer.parseInt(r.str("pageSize")) : 20;
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Object collectionList(Req r) {
        long me = r.userId();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : collections.values()) {
            if (c.get("owner").getAsLong() == me) {
                mine.add(0, c);
            }
        }
        return page(r, mine, "pageNo");
    }

    /** personal.bean.BusinessCard of u. */
    private Object card(Req r, JsonObject u) {
        r.user();
        JsonObject c = new JsonObject();
        long id = u.get("id").getAsLong();
        c.addProperty("userId", id);
        c.addProperty("name", s(u, "truename"));
        c.addProperty("heading", s(u, "heading"));
        c.addProperty("company", s(u, "company"));
        c.addProperty("job", s(u, "job"));
        c.addProperty("friendsCnt", invited(r, u).size());
        int followers = 0;
        for (JsonObject f : relations.values()) {
            if (f.get("relationId").getAsLong() == id && f.get("followStatus").getAsInt() == 1) {
                followers++;
            }
        }
        c.addProperty("relationShipCnt", followers);
        c.addProperty("authStatus", i(u, "authenticationStatus"));
        c.addProperty("url", r.server.baseUrl() + "card/" + id);
        c.addProperty("title", s(u, "truename") + "的名片");
        c.addProperty("content", s(u, "company") + " " + s(u, "job"));
        return c;
    }

    private Object guests(Req r) {
        JsonObject me = r.user();
        List<JsonObject> all = visits.get(me.get("id").getAsLong());
        all = all == null ? new ArrayList<JsonObject>() : all;
        JsonObject c = new JsonObject();
        c.addProperty("userId", me.get("id").getAsLong());
        c.addProperty("heading", s(me, "heading"));
        c.addProperty("influence", i(me, "effect"));
        c.addProperty("influencePlus", 0);
        c.addProperty("visitorsCnt", all.size());
        JsonArray list = new JsonArray();
        for (JsonObject v : page(r, all, "pageNo")) {
            list.add(v);
        }
        c.add("list", list);
        return c;
    }

    private Object inviteRecords(Req r) {
        JsonObject me = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("qrCode", r.server.baseUrl() + "invite/" + codeOf(me));
        o.addProperty("invitedCode", codeOf(me));
        o.addProperty("introduce", "好友注册时填写您的邀请码，认证后您将获得奖励");
        o.addProperty("title", s(me, "truename") + "邀请您加入玩票吧");
        o.addProperty("content", "我的邀请码：" + codeOf(me));
        return o;
    }

    private Object invitations(Req r) {
        JsonObject me = r.user();
        List<JsonObject> all = invited(r, me);
        int authed = 0;
        for (JsonObject u : all) {
            authed += i(u, "authenticationStatus") == 3 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("authedCntOfToday", 0);
        o.addProperty("rewardsOfAuthToday", "0");
        o.addProperty("authed", authed);
        o.addProperty("registed", all.size());
        JsonArray list = new JsonArray();
        for (JsonObject u : page(r, all, "pageNo")) {
            JsonObject v = new JsonObject();
            v.addProperty("heading", s(u, "heading"));
            v.addProperty("userName", s(u, "truename"));
            v.addProperty("company", s(u, "company"));
            v.addProperty("authed", i(u, "authenticationStatus") == 3 ? 1 : 0);
            v.addProperty("registed", 1);
            v.addProperty("authStatus", i(u, "authenticationStatus") + "");
            list.add(v);
        }
        o.add("list", list);
        return o;
    }

    private Object addInvitationCode(Req r) {
        JsonObject me = r.user();
        String code = r.need("inviteCode");
        if (!s(me, "inviteCode").isEmpty()) {
            throw new Req.Fail(Req.FAIL, "您已填写过邀请码");
        }
        JsonObject inviter = null;
        for (JsonObject u : r.db.users.values()) {
            if (codeOf(u).equalsIgnoreCase(code)) {
                inviter = u;
            }
        }
        if (inviter == null) {
            throw new Req.Fail(Req.FAIL, "邀请码不存在");
        }
        if (inviter == me) {
            throw new Req.Fail(Req.FAIL, "不能填写自己的邀请码");
        }
        me.addProperty("inviteCode", codeOf(inviter));
        return "";
    }

    private static final String[] PRIVACY = {"isBlack", "notSeeMine", "notSeeHim"};

    private static String privacyField(Req r) {
        String t = r.need("msgType");
        if (!t.matches("[012]")) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
        return PRIVACY[Integer.parseInt(t)];
    }

    /**
     * msgType 0 blacklist, 1 hidden from my posts, 2 whose posts I hide: the shields the user page
     * sets (Contacts, wqb/friends/update), as contact.bean.SortContactBean.
     */
    private Object privacyList(Req r) {
        String field = privacyField(r);
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : r.server.area(Contacts.class).shieldsOf(r.userId()).entrySet()) {
            if (s(e.getValue(), field).equals("1")) {
                JsonObject u = r.db.users.get(e.getKey());
                JsonObject c = new JsonObject();
                c.addProperty("id", u.get("id").getAsLong());
                c.addProperty("userId", u.get("id").getAsLong());
                c.addProperty("trueName", s(u, "truename"));
                c.addProperty("company", s(u, "company"));
                c.addProperty("heading", s(u, "heading"));
                c.addProperty("authStatus", i(u, "authenticationStatus"));
                all.add(c);
            }
        }
        return page(r, all, "page");
    }

    /** Clears the flag as the user page's switch does: wqb/friends/update, through every area that keeps it. */
    private Object removePrivacy(Req r) throws Exception {
        String field = privacyField(r);
        String id = r.need("id");
        JsonObject sh = id.matches("\\d+") ? r.server.area(Contacts.class).shieldsOf(r.userId()).get(Long.parseLong(id)) : null;
        if (sh == null || !s(sh, field).equals("1")) {
            throw new Req.Fail(Req.FAIL, "该用户不在列表中");
        }
        JsonObject d = new JsonObject();
        d.addProperty("relationId", id);
        d.addProperty(field, "0");
        Req update = new Req(r.server, "wqb/friends/update", r.token);
        update.params.put("data", d.toString());
        for (Area a : r.server.areas) {
            if (a.handle(update.path, update) != NONE) {
                break;
            }
        }
        return "";
    }

    /** content, phone (may be empty) and the pictures (multipart). */
    private Object feedback(Req r) {
        JsonObject me = r.user();
        String phone = r.str("phone") == null ? "" : r.str("phone").trim();
        if (!phone.isEmpty() && !phone.matches("\\d{11}")) {
            throw new Req.Fail(Req.FAIL, "请填写正确的手机号码");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", me.get("id").getAsLong());
        f.addProperty("content", r.need("content"));
        f.addProperty("phone", phone);
        JsonArray images = new JsonArray();
        for (Req.Upload u : r.files) {
            images.add(r.save(u));
        }
        f.add("images", images);
        feedbacks.add(f);
        return "";  // Feedback_Activity posts through UpFilesUtil, which reads the data as text
    }

    private Object report(Req r) {
        JsonObject me = r.user();
        String reasons = r.need("reasonType");
        for (String k : reasons.split(":")) {
            if (!k.isEmpty() && !REASONS.containsKey(k)) {
                throw new Req.Fail(Req.FAIL, "举报原因不存在");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", me.get("id").getAsLong());
        o.addProperty("content", r.need("content"));
        o.addProperty("reasonType", reasons);
        o.addProperty("targetType", r.need("targetType"));
        o.addProperty("targetId", r.need("targetId"));
        reports.add(o);
        return new JsonObject();
    }
}
