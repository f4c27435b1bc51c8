// Stand-in for the app's server: the contacts area (friends, requests, customers, cards, care, records, shield).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Contacts implements Area {
    /** Festivals the care screen offers (month-day, name). */
    private static final String[][] FESTIVALS = {{"01-01", "元旦"}, {"02-14", "情人节"}, {"03-08", "妇女节"},
            {"05-01", "劳动节"}, {"06-01", "儿童节"}, {"09-10", "教师节"}, {"10-01", "国庆节"}, {"12-25", "圣诞节"}};
    private static final int PAGE_SIZE = 10;
    private static final int MAX_GROUP_PEOPLE = 200;

    /** user id -> friend id -> the relation (id, notSeeHim, notSeeMine, isBlack). */
    private final Map<Long, Map<Long, JsonObject>> friends = new HashMap<>();
    /** user id -> other id -> the shield flags set on him (kept after a friendship ends). */
    private final Map<Long, Map<Long, JsonObject>> shields = new HashMap<>();
    /** Friend requests by id: id, fromId, toId, status (0 new, 1 ignored, 2 passed), resource. */
    private final Map<Long, JsonObject> applies = new LinkedHashMap<>();
    /** Customers by id: ownerId, customerType (1 app user with userId, 2 by hand) and the hand-added fields. */
    private final Map<Long, JsonObject> customers = new LinkedHashMap<>();
    /** Care messages (maintenance records) by id, shaped as MainRecordBean plus ownerId. */
    private final Map<Long, JsonObject> cares = new LinkedHashMap<>();
    /** Business cards by id, shaped as MyCardBean plus ownerId. */
    private final Map<Long, JsonObject> cards = new LinkedHashMap<>();
    /** user id -> phones invited to register. */
    private final Map<Long, Set<String>> invites = new HashMap<>();

    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/friends/list":
                return friendList(r);
            case "wqb/friends/delete":
                return deleteFriend(r);
            case "wqb/friends/applyAdd":
                return applyAdd(r);
            case "wqb/friends/applyList":
                return applyList(r);
            case "wqb/friends/applyUpdate":
                return applyUpdate(r);
            case "wqb/friends/applyDelete":
                myApply(r);
                applies.remove(Long.parseLong(r.need("id")));
                return "";
            case "wqb/friends/update":
                return setShield(r);
            case "wqb/friends/queryAuth":
                return shield(r.userId(), Long.parseLong(r.need("relationId")));
            case "wqb/invite/add":
                return importContacts(r);
            case "wqb/invite/update":
                set(invites, r.userId()).add(r.need("phone"));
                return "";
            case "wqb/group/list":
                return groupList(r);
            case "wqb/group/add":
                return createGroup(r);
            case "wqb/group/initAddGroupMembers":
                return groupMembers(r);
            case "wqb/group/addGroupMembers":
                return addGroupMembers(r);
            case "wqb/customer/list":
                return customerList(r, false);
            case "wqb/customer/listByTime":
                return customerList(r, true);
            case "wqb/customer/batchAdd":
                return importCustomers(r);
            case "wqb/customer/add":
                return saveCustomer(r, new JsonObject());
            case "wqb/customer/update":
                return saveCustomer(r, myCustomer(r, r.need("id")));
            case "wqb/customer/detail":
                return customerDetail(r, myCustomer(r, r.need("id")));
            case "wqb/customer/delete":
                return deleteCustomers(r);
            case "wqb/customer/holiday":
                return festivals(r);
            case "wqb/customer/careAdd":
                return addCare(r);
            case "wqb/customer/carelist":
                return careList(r);
            case "wqb/customer/careDelete":
                mine(r, cares, r.need("id"), "该记录不存在");
                cares.remove(Long.parseLong(r.need("id")));
                return "";
            case "wqb/card/list":
                return cardList(r);
            case "wqb/card/add":
            case "wqb/card/update":
                return saveCard(r, path.endsWith("add") ? null : mine(r, cards, r.need("id"), "该名片不存在"));
            case "wqb/card/delete":
                mine(r, cards, r.need("id"), "该名片不存在");
                cards.remove(Long.parseLong(r.need("id")));
                return "";
            default:
                return NONE;
        }
    }

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        Set<V> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    private static Map<Long, JsonObject> map(Map<Long, Map<Long, JsonObject>> map, long key) {
        Map<Long, JsonObject> m = map.get(key);
        if (m == null) {
            m = new LinkedHashMap<>();
            map.put(key, m);
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
    }

    /** The ids of a "1,2," list. */
    private static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(id(p));
            }
        }
        return out;
    }

    /** The user's row in data with the given id, or 1001 with message. */
    private static JsonObject mine(Req r, Map<Long, JsonObject> data, String id, String message) {
        JsonObject o = data.get(id(id));
        if (o == null || o.get("ownerId").getAsLong() != r.userId()) {
            throw new Req.Fail(Req.FAIL, message);
        }
        return o;
    }

    private JsonObject user(Req r, long id) {
        JsonObject u = r.db.users.get(id);
        if (u == null) {
            throw new Req.Fail(Req.FAIL, "该用户不存在");
        }
        return u;
    }

    private static int authStatus(JsonObject u) {
        return u.has("authenticationStatus") ? u.get("authenticationStatus").getAsInt() : 0;
    }

    private static void needVerified(JsonObject me) {
        if (authStatus(me) != 3) {
            throw new Req.Fail(Req.NEED_REAL_NAME, "请先完成实名认证");
        }
    }

    private static String name(JsonObject u) {
        String n = str(u, "truename");
        return n.isEmpty() ? str(u, "mobile") : n;
    }

    // ---- friends and requests ----

    private boolean isCustomer(long owner, long userId) {
        for (JsonObject c : customers.values()) {
            if (c.get("ownerId").getAsLong() == owner && c.get("customerType").getAsInt() == 1
                    && c.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private Object friendList(Req r) {
        long me = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : map(friends, me).entrySet()) {
            JsonObject u = r.db.users.get(e.getKey());
            JsonObject f = new JsonObject();
            f.addProperty("id", e.getValue().get("id").getAsLong());
            f.addProperty("userId", e.getKey());
            f.addProperty("trueName", name(u));
            f.addProperty("company", str(u, "company"));
            f.addProperty("heading", str(u, "heading"));
            f.addProperty("authStatus", authStatus(u));
            f.addProperty("isCustomer", isCustomer(me, e.getKey()) ? 1 : 0);
            out.add(f);
        }
        return out;
    }

    private void befriend(Db db, long a, long b) {
        JsonObject rel = new JsonObject();
        rel.addProperty("id", db.newId());
        map(friends, a).put(b, rel);
        JsonObject back = new JsonObject();
        back.addProperty("id", db.newId());
        map(friends, b).put(a, back);
    }

    private Object deleteFriend(Req r) {
        long me = r.userId(), other = id(r.need("relationId"));
        if (map(friends, me).remove(other) == null) {
            throw new Req.Fail(Req.FAIL, "对方不是您的好友");
        }
        map(friends, other).remove(me);
        return "";
    }

    private boolean blacks(long who, long whom) {
        JsonObject s = map(shields, who).get(whom);
        return s != null && "1".equals(str(s, "isBlack"));
    }

    /** A request to fid (resource: where it came from); he gets the "new_friend" notice. */
    private Object applyAdd(Req r) {
        JsonObject me = r.user();
        long from = r.userId(), to = id(r.need("fid"));
        user(r, to);
        needVerified(me);
        if (from == to) {
            throw new Req.Fail(Req.FAIL, "不能添加自己为好友");
        }
        if (map(friends, from).containsKey(to)) {
            throw new Req.Fail(Req.FAIL, "对方已是您的好友");
        }
        if (blacks(to, from)) {
            throw new Req.Fail(Req.FAIL, "对方拒绝了您的申请");
        }
        JsonObject a = null;
        for (JsonObject x : applies.values()) {
            if (x.get("fromId").getAsLong() == from && x.get("toId").getAsLong() == to) {
                a = x;
            }
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", r.db.newId());
            a.addProperty("fromId", from);
            a.addProperty("toId", to);
            applies.put(a.get("id").getAsLong(), a);
        }
        a.addProperty("status", 0);
        a.addProperty("resource", r.str("resource") == null ? "2" : r.str("resource"));
        r.server.chat.systemNotify(to, "new_friend", String.valueOf(a.get("id").getAsLong()));
        return "";
    }

    private Object applyList(Req r) {
        long me = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : applies.values()) {
            if (a.get("toId").getAsLong() != me) {
                continue;
            }
            JsonObject u = r.db.users.get(a.get("fromId").getAsLong());
            JsonObject f = new JsonObject();
            f.addProperty("id", a.get("id").getAsLong());
            f.addProperty("userId", u.get("id").getAsLong());
            f.addProperty("name", name(u));
            f.addProperty("trueName", name(u));
            f.addProperty("company", str(u, "company"));
            f.addProperty("heading", str(u, "heading"));
            f.addProperty("status", a.get("status").getAsInt());
            f.addProperty("resource", a.get("resource").getAsInt());
            f.addProperty("authStatus", authStatus(u));
            out.add(0, f);
        }
        return out;
    }

    private JsonObject myApply(Req r) {
        JsonObject a = applies.get(id(r.need("id")));
        if (a == null || a.get("toId").getAsLong() != r.userId()) {
            throw new Req.Fail(Req.FAIL, "该申请不存在");
        }
        return a;
    }

    /** state 1 ignores, 2 passes (both become friends). */
    private Object applyUpdate(Req r) {
        JsonObject a = myApply(r);
        String state = r.need("state");
        if (!state.equals("1") && !state.equals("2")) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
        if (a.get("status").getAsInt() != 0) {
            throw new Req.Fail(Req.FAIL, "该申请已处理");
        }
        a.addProperty("status", Integer.parseInt(state));
        long from = a.get("fromId").getAsLong(), to = a.get("toId").getAsLong();
        if (state.equals("2") && !map(friends, to).containsKey(from)) {
            befriend(r.db, from, to);
        }
        return "";
    }

    /** Other id -> the shield flags me set on him. */
    Map<Long, JsonObject> shieldsOf(long me) {
        return map(shields, me);
    }

    private JsonObject shield(long me, long other) {
        JsonObject s = map(shields, me).get(other);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("relationId", String.valueOf(other));
            s.addProperty("notSeeHim", "0");
            s.addProperty("notSeeMine", "0");
            s.addProperty("isBlack", "0");
            map(shields, me).put(other, s);
        }
        return s;
    }

    /** data: a ShieldBean as JSON; only the flags it carries change. Blacklisting ends the friendship. */
    private Object setShield(Req r) {
        JsonObject d = JsonParser.parseString(r.need("data")).getAsJsonObject();
        long me = r.userId(), other = id(str(d, "relationId"));
        user(r, other);
        JsonObject s = shield(me, other);
        for (String k : new String[]{"notSeeHim", "notSeeMine", "isBlack", "remark"}) {
            String v = str(d, k);
            if (!v.isEmpty()) {
                if (!k.equals("remark") && !v.equals("0") && !v.equals("1")) {
                    throw new Req.Fail(Req.FAIL, "参数错误");
                }
                s.addProperty(k, v);
            }
        }
        if ("1".equals(str(d, "isBlack"))) {
            map(friends, me).remove(other);
            map(friends, other).remove(me);
        }
        return "";
    }

    /** contacts: [{contactName, mobile}]; status 1 not registered, 3 registered, 4 already a friend (or me). */
    private Object importContacts(Req r) {
        long me = r.userId();
        JsonArray list = JsonParser.parseString(r.need("contacts")).getAsJsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            String mobile = str(c, "mobile").replaceAll("[\\s-]", "").replaceFirst("^\\+86", "");
            Long uid = r.db.phones.get(mobile);
            JsonObject b = new JsonObject();
            b.addProperty("contactName", str(c, "contactName"));
            // The index letter as the app makes it (its own pinyin table, plain Java).
            String spell = com.calvaza.playticketbar.base.utils.PinYinUtils.converterToSpell(str(c, "contactName"));
            String letter = spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase();
            b.addProperty("firstLetter", letter.matches("[A-Z]") ? letter : "#");
            b.addProperty("mobile", mobile);
            if (uid == null) {
                b.addProperty("status", 1);
            } else {
                JsonObject u = r.db.users.get(uid);
                b.addProperty("userId", uid);
                b.addProperty("heading", str(u, "heading"));
                b.addProperty("wqbName", name(u));
                b.addProperty("status", uid == me || map(friends, me).containsKey(uid) ? 4 : 3);
            }
            out.add(b);
        }
        return out;
    }

    // ---- groups (db.groups, shared with the chat) ----

    private int role(Req r, long groupId, long me) {
        JsonObject g = r.db.groups.get(groupId);
        if (g.has("ownerId") && g.get("ownerId").getAsLong() == me) {
            return 1;
        }
        return g.has("managerIds") && g.get("managerIds").getAsString().contains("," + me + ",") ? 2 : 3;
    }

    private Object groupList(Req r) {
        long me = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : r.db.groups.entrySet()) {
            Set<Long> members = r.db.groupMembers.get(e.getKey());
            if (members != null && members.contains(me)) {
                JsonObject g = new JsonObject();
                g.addProperty("id", e.getKey());
                g.addProperty("name", str(e.getValue(), "name"));
                g.addProperty("image", str(e.getValue(), "image"));
                g.addProperty("role", role(r, e.getKey(), me));
                out.add(g);
            }
        }
        return out;
    }

    private void checkFriends(Req r, long me, List<Long> ids) {
        for (long id : ids) {
            if (id != me && !map(friends, me).containsKey(id)) {
                user(r, id);
                throw new Req.Fail(Req.FAIL, "只能邀请好友入群");
            }
        }
    }

    /** userIds: the friends invited; the group is named after its first members. Answers CreateGroupEntity. */
    private Object createGroup(Req r) {
        JsonObject me = r.user();
        long myId = r.userId();
        needVerified(me);
        List<Long> ids = ids(r.need("userIds"));
        checkFriends(r, myId, ids);
        Set<Long> members = new LinkedHashSet<>();
        members.add(myId);
        members.addAll(ids);
        if (members.size() < 3) {
            throw new Req.Fail(Req.FAIL, "群聊至少需要3人");
        }
        StringBuilder name = new StringBuilder();
        for (long id : members) {
            if (name.length() < 12) {
                name.append(name.length() == 0 ? "" : "、").append(name(r.db.users.get(id)));
            }
        }
        long id = r.db.newId();
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", name.toString());
        g.addProperty("image", str(me, "heading"));
        g.addProperty("groupNo", String.valueOf(id));
        g.addProperty("groupClass", 0);
        g.addProperty("groupClassName", "");
        g.addProperty("groupDiscribe", "");
        g.addProperty("provinceCode", str(me, "provinceCode"));
        g.addProperty("cityCode", str(me, "cityCode"));
        g.addProperty("disrict", "");
        g.addProperty("currentGroupPeople", members.size());
        g.addProperty("maxGroupPeople", MAX_GROUP_PEOPLE);
        g.addProperty("nameType", 0);
        g.addProperty("ownerId", myId);
        r.db.groups.put(id, g);
        r.db.groupMembers.put(id, members);
        JsonObject out = new JsonObject();
        out.add("group", g);
        out.add("groupClasses", new JsonArray());
        return out;
    }

    private JsonObject myGroup(Req r, long me) {
        long gid = id(r.need("groupId"));
        Set<Long> members = r.db.groupMembers.get(gid);
        if (!r.db.groups.containsKey(gid) || members == null || !members.contains(me)) {
            throw new Req.Fail(Req.FAIL, "您不是该群成员");
        }
        return r.db.groups.get(gid);
    }

    private Object groupMembers(Req r) {
        long me = r.userId();
        JsonObject g = myGroup(r, me);
        Set<Long> members = r.db.groupMembers.get(g.get("id").getAsLong());
        JsonObject out = new JsonObject();
        out.addProperty("currentGroupPeople", members.size());
        out.addProperty("maxGroupPeople", g.has("maxGroupPeople") ? g.get("maxGroupPeople").getAsInt() : MAX_GROUP_PEOPLE);
        JsonArray users = new JsonArray();
        for (long id : members) {
            users.add(id);
        }
        out.add("users", users);
        return out;
    }

    private Object addGroupMembers(Req r) {
        long me = r.userId();
        JsonObject g = myGroup(r, me);
        List<Long> ids = ids(r.need("userIds"));
        checkFriends(r, me, ids);
        Set<Long> members = r.db.groupMembers.get(g.get("id").getAsLong());
        int max = g.has("maxGroupPeople") ? g.get("maxGroupPeople").getAsInt() : MAX_GROUP_PEOPLE;
        Set<Long> all = new LinkedHashSet<>(members);
        all.addAll(ids);
        if (all.size() > max) {
            throw new Req.Fail(Req.FAIL, "超出群人数上限");
        }
        members.addAll(ids);
        g.addProperty("currentGroupPeople", members.size());
        return "";
    }

    // ---- customers and care ----

    private JsonObject myCustomer(Req r, String id) {
        return mine(r, customers, id, "该客户不存在");
    }

    /** A customer as CustomerBean: app users show their current profile. */
    private JsonObject customerBean(Req r, JsonObject c) {
        JsonObject b = new JsonObject();
        b.addProperty("id", c.get("id").getAsLong());
        b.addProperty("customerId", c.get("id").getAsLong());
        int type = c.get("customerType").getAsInt();
        b.addProperty("customerType", type);
        if (type == 1) {
            JsonObject u = r.db.users.get(c.get("userId").getAsLong());
            b.addProperty("userId", u.get("id").getAsLong());
            b.addProperty("realName", name(u));
            b.addProperty("company", str(u, "company"));
            b.addProperty("heading", str(u, "heading"));
            b.addProperty("mobile", str(u, "mobile"));
            b.addProperty("authStatus", authStatus(u));
            b.addProperty("birthday", str(u, "birthday"));
        } else {
            for (String k : new String[]{"realName", "company", "heading", "mobile", "birthday"}) {
                b.addProperty(k, str(c, k));
            }
        }
        return b;
    }

    /** All the user's customers; byTime: those whose birthday comes within two weeks. */
    private Object customerList(Req r, boolean byTime) {
        long me = r.userId();
        SimpleDateFormat md = new SimpleDateFormat("MM-dd");
        Set<String> days = new LinkedHashSet<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 14; i++) {
            days.add(md.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : customers.values()) {
            if (x.get("ownerId").getAsLong() == me) {
                JsonObject b = customerBean(r, x);
                String birthday = str(b, "birthday");
                if (!byTime || birthday.length() >= 10 && days.contains(birthday.substring(5, 10))) {
                    out.add(b);
                }
            }
        }
        return out;
    }

    /** userIds: friends made customers (type 1); ones already customers are skipped. */
    private Object importCustomers(Req r) {
        long me = r.userId();
        List<Long> ids = ids(r.need("userIds"));
        for (long id : ids) {
            if (!map(friends, me).containsKey(id)) {
                throw new Req.Fail(Req.FAIL, "只能导入好友");
            }
        }
        for (long id : ids) {
            if (!isCustomer(me, id)) {
                JsonObject c = new JsonObject();
                c.addProperty("id", r.db.newId());
                c.addProperty("ownerId", me);
                c.addProperty("customerType", 1);
                c.addProperty("userId", id);
                customers.put(c.get("id").getAsLong(), c);
            }
        }
        return "";
    }

    /**
     * A hand-added customer (multipart, the picture as upLoadFile): new, or an update of c. Field
     * errors answer 1010, the code whose message the app's upload handlers show.
     */
    private Object saveCustomer(Req r, JsonObject c) {
        String name = r.str("realName") == null ? "" : r.str("realName").trim();
        String mobile = r.str("mobile") == null ? "" : r.str("mobile").trim();
        if (name.isEmpty() || !mobile.matches("1\\d{10}")) {
            throw new Req.Fail(1010, name.isEmpty() ? "请填写真实姓名" : "请输入正确的手机号码");
        }
        if (!c.has("id")) {
            c.addProperty("id", r.db.newId());
            c.addProperty("ownerId", r.userId());
            c.addProperty("customerType", 2);
            c.addProperty("heading", "");
            customers.put(c.get("id").getAsLong(), c);
        } else if (c.get("customerType").getAsInt() != 2) {
            throw new Req.Fail(Req.FAIL, "只能修改手动添加的客户");
        }
        c.addProperty("realName", name);
        c.addProperty("mobile", mobile);
        for (String k : new String[]{"sex", "birthday", "industryId", "company", "job", "district", "homeTown",
                "email", "lable"}) {
            String v = r.str(k);
            c.addProperty(k, v == null || v.equals("null") ? "" : v.trim());
        }
        for (Req.Upload f : r.files) {
            c.addProperty("heading", r.save(f));
        }
        return "";
    }

    private Object customerDetail(Req r, JsonObject c) {
        if (c.get("customerType").getAsInt() != 2) {
            throw new Req.Fail(Req.FAIL, "该客户不是手动添加的客户");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", c.get("id").getAsLong());
        for (String k : new String[]{"heading", "realName", "birthday", "company", "job", "district", "homeTown",
                "mobile", "email", "lable"}) {
            d.addProperty(k, str(c, k));
        }
        d.addProperty("sex", str(c, "sex").matches("\\d+") ? Integer.parseInt(str(c, "sex")) : 0);
        int industry = str(c, "industryId").matches("\\d+") ? Integer.parseInt(str(c, "industryId")) : 0;
        d.addProperty("industryId", industry);
        d.addProperty("industry", "");
        return d;
    }

    private Object deleteCustomers(Req r) {
        List<Long> ids = ids(r.need("ids"));
        for (long id : ids) {
            myCustomer(r, String.valueOf(id));
        }
        for (long id : ids) {
            customers.remove(id);
        }
        return "";
    }

    /** The festivals of the next two years, in date order (date yyyy-MM-dd). */
    private Object festivals(Req r) {
        r.user();
        List<JsonObject> out = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int year = Integer.parseInt(today.substring(0, 4));
        for (int y = year; y <= year + 1; y++) {
            for (String[] f : FESTIVALS) {
                String date = y + "-" + f[0];
                if (date.compareTo(today) >= 0) {
                    JsonObject b = new JsonObject();
                    b.addProperty("name", f[1]);
                    b.addProperty("date", date);
                    out.add(b);
                }
            }
        }
        return out;
    }

    /**
     * customerIds "1,2,", type (1 birthday, 2 festival, 3 timed reminder, 4 group message), content,
     * startAtTime, pictures as upLoadFile. Kept as a maintenance record.
     */
    private Object addCare(Req r) {
        long me = r.userId();
        String type = r.need("type");
        if (!type.matches("[1-4]")) {
            throw new Req.Fail(Req.FAIL, "参数错误");
        }
        List<Long> ids = ids(r.need("customerIds"));
        if (ids.isEmpty()) {
            throw new Req.Fail(Req.FAIL, "请选择客户");
        }
        String content = r.need("content");
        if (!type.equals("1") && r.need("startAtTime").isEmpty()) {
            throw new Req.Fail(Req.FAIL, "请选择时间");
        }
        StringBuilder names = new StringBuilder();
        for (long id : ids) {
            JsonObject c = customerBean(r, myCustomer(r, String.valueOf(id)));
            names.append(names.length() == 0 ? "" : ",").append(str(c, "realName"));
        }
        StringBuilder images = new StringBuilder();
        for (Req.Upload f : r.files) {
            images.append(images.length() == 0 ? "" : ",").append(r.save(f));
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", r.db.newId());
        m.addProperty("ownerId", me);
        m.addProperty("type", Integer.parseInt(type));
        m.addProperty("count", ids.size());
        m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.addProperty("names", names.toString());
        m.addProperty("content", content);
        if (images.length() > 0) {
            m.addProperty("image", images.toString());
        }
        m.addProperty("startAtTime", r.str("startAtTime") == null ? "" : r.str("startAtTime"));
        cares.put(m.get("id").getAsLong(), m);
        return "";
    }

    /** page (from 1) of the user's records, newest first. */
    private Object careList(Req r) {
        long me = r.userId();
        int page = r.str("page") == null ? 1 : (int) id(r.str("page"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : cares.values()) {
            if (m.get("ownerId").getAsLong() == me) {
                all.add(0, m);
            }
        }
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    // ---- business cards ----

    private static final String[] CARD_FIELDS = {"name", "cname", "duty", "mobile1", "mobile2", "tel1", "tel2", "fax",
            "email", "website", "address", "logo", "bigCard", "fields", "firstLetter", "carduuid", "audit"};

    private Object cardList(Req r) {
        long me = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards.values()) {
            if (c.get("ownerId").getAsLong() == me) {
                out.add(c);
            }
        }
        return out;
    }

    /** A card: the fields sent replace the stored ones (a new one takes an id). */
    private Object saveCard(Req r, JsonObject c) {
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", r.db.newId());
            c.addProperty("ownerId", r.userId());
            for (String k : CARD_FIELDS) {
                c.addProperty(k, k.equals("audit") ? "0" : "");
            }
            cards.put(c.get("id").getAsLong(), c);
        }
        for (String k : CARD_FIELDS) {
            String v = r.str(k);
            if (v != null) {
                c.addProperty(k, v.trim());
            }
        }
        for (Req.Upload f : r.files) {
            c.addProperty("bigCard", r.save(f));
        }
        return "";
    }
}
