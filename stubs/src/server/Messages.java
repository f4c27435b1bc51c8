// Stand-in for the app's server: the messages area (chat senders' profiles, red packets).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Messages implements Area {
    /** Codes of the red-packet answers that the app's RedPacketDialog and PersonalChatAdapter switch on. */
    static final int OUTDATE = 2006, TOO_LATE = 2007, HAD = 2008;
    static final long DAY = 24L * 3600 * 1000;

    /** A red packet: the sender's part shaped as RedDetailsBean.SendpeopleBean, the shares not yet taken, the grabs. */
    static class Packet {
        JsonObject send = new JsonObject();
        List<BigDecimal> left = new ArrayList<>();
        JsonArray all = new JsonArray();
        long senderId;
        long time = System.currentTimeMillis();
        boolean group;
    }

    private final Map<String, Packet> packets = new LinkedHashMap<>();

    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/user/profile":
                return profile(r);
            case "wqb/group/uploadChatFile":
                return chatFiles(r);
            case "wqb/group/groupDetail":
                return groupDetail(r);
            case "wqb/group/initGroupUser":
                return users(r, new ArrayList<>(Db.setOf(r.db.groupMembers, myGroup(r).get("id").getAsLong())));
            case "wqb/group/deleteGroupUser":
                return removeMember(r);
            case "wqb/group/chanagGroupManager":
                return transfer(r);
            case "wqb/group/quitGroup":
                return quit(r);
            case "wqb/group/groupMenu":
                return groupMenu(r);
            case "wqb/group/initManageGroup":
                return manageState(ownGroup(r));
            case "wqb/group/manageGroup":
                return manage(r);
            case "wqb/group/shareGroup":
                return share(r);
            case "wqb/group/edit":
                return edit(r);
            case "wqb/red_packets/send":
                return send(r);
            case "wqb/red_packets/getStatus":
                status(r, packet(r));
                throw new Req.Fail(Req.OK, str(packet(r).send, "redTitle"));
            case "wqb/red_packets/receive":
                return receive(r);
            case "wqb/red_packets/recivedatil":
                return detail(r, packet(r));
            case "wqb/red_packets/sendRedAll":
                return given(r);
            case "wqb/red_packets/selfRevicedatil":
                return received(r);
            default:
                return NONE;
        }
    }

    /** Another user as message.chat.bean.SingleUser (what a chat needs of its sender). */
    private static JsonObject profile(Req r) {
        r.user();
        JsonObject u = r.db.users.get(Long.parseLong(r.need("userId")));
        if (u == null) {
            throw new Req.Fail(Req.FAIL, "用户不存在");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", u.get("id").getAsString());
        s.add("name", u.get("truename"));
        s.add("heading", u.get("heading"));
        s.add("company", u.get("company"));
        s.add("job", u.get("job"));
        s.add("status", u.get("authenticationStatus"));
        s.addProperty("inviteCode", Personal.codeOf(u));
        s.addProperty("qrCode", r.server.baseUrl() + "invite/" + Personal.codeOf(u));
        return s;
    }

    /** Images picked in a chat (multipart upLoadFile parts): kept, answered as ImageBean URLs in order. */
    private static Object chatFiles(Req r) {
        r.user();
        JsonArray out = new JsonArray();
        for (Req.Upload f : r.files) {
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", r.save(f));
            out.add(o);
        }
        if (out.size() == 0) {
            throw new Req.Fail(Req.FAIL, "请选择图片");
        }
        return out;
    }

    /** The group named by groupId, of which the user must be a member. */
    private static JsonObject myGroup(Req r) {
        long me = r.userId();
        long gid = Long.parseLong(r.need("groupId"));
        JsonObject g = r.db.groups.get(gid);
        if (g == null || !Db.setOf(r.db.groupMembers, gid).contains(me)) {
            throw new Req.Fail(Req.FAIL, "您不是该群成员");
        }
        return g;
    }

    private static long owner(JsonObject g) {
        return g.has("ownerId") ? g.get("ownerId").getAsLong() : -1;
    }

    /** GroupUser: the members as message.chat.bean.User. */
    private static JsonObject users(Req r, List<Long> ids) {
        JsonArray list = new JsonArray();
        for (long id : ids) {
            JsonObject u = r.db.users.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("userId", String.valueOf(id));
            o.add("trueName", u.get("truename"));
            o.add("company", u.get("company"));
            o.add("heading", u.get("heading"));
            o.add("authStatus", u.get("authenticationStatus"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("users", list);
        return out;
    }

    /** GroupChatDetailEntity: the group, one page (pageNo from 1) of its members, and what the user may do. */
    private static JsonObject groupDetail(Req r) {
        JsonObject g = myGroup(r);
        long gid = g.get("id").getAsLong();
        List<Long> members = new ArrayList<>(Db.setOf(r.db.groupMembers, gid));
        g.addProperty("currentGroupPeople", members.size());
        g.addProperty("groupClassName", Find.className(g));
        int size = r.str("pageSize") == null ? 20 : Integer.parseInt(r.str("pageSize"));
        int page = r.str("pageNo") == null ? 1 : Integer.parseInt(r.str("pageNo"));
        int from = Math.min(members.size(), Math.max(0, page - 1) * size);
        JsonObject purview = new JsonObject();
        purview.addProperty("isGroupUser", 1);
        purview.addProperty("isManageGroup", owner(g) == r.userId() ? 1 : 0);
        JsonObject out = new JsonObject();
        out.add("group", g);
        out.add("groupUser", users(r, members.subList(from, Math.min(members.size(), from + size))));
        out.add("groupPurview", purview);
        out.add("groupClasses", Find.classes());
        return out;
    }

    private static JsonObject ownGroup(Req r) {
        JsonObject g = myGroup(r);
        if (owner(g) != r.userId()) {
            throw new Req.Fail(Req.FAIL, "只有群主可以操作");
        }
        return g;
    }

    private static long member(Req r, JsonObject g) {
        long id = Long.parseLong(r.need("userId"));
        if (id == r.userId() || !Db.setOf(r.db.groupMembers, g.get("id").getAsLong()).contains(id)) {
            throw new Req.Fail(Req.FAIL, "该用户不是可选的群成员");
        }
        return id;
    }

    private static String name(Req r, long id) {
        return str(r.db.users.get(id), "truename");
    }

    /** The members left are told in the group chat, the one removed in his chat with the owner. */
    private static Object removeMember(Req r) {
        JsonObject g = ownGroup(r);
        long id = member(r, g);
        java.util.Set<Long> members = Db.setOf(r.db.groupMembers, g.get("id").getAsLong());
        members.remove(id);
        r.server.chat.groupNotify(g, r.userId(), name(r, id) + "被移出群聊", members);
        r.server.chat.userNotify(id, r.userId(), "你已被移出群聊“" + str(g, "name") + "”");
        return "";
    }

    private static Object transfer(Req r) {
        JsonObject g = ownGroup(r);
        g.addProperty("ownerId", member(r, g));
        r.server.chat.groupNotify(g, r.userId(), name(r, owner(g)) + "已成为新群主", Db.setOf(r.db.groupMembers, g.get("id").getAsLong()));
        return "";
    }

    /** Leaves the group; an owner's group passes to the earliest member left, the last one out ends it. */
    private static Object quit(Req r) {
        JsonObject g = myGroup(r);
        long gid = g.get("id").getAsLong();
        java.util.Set<Long> members = Db.setOf(r.db.groupMembers, gid);
        members.remove(r.userId());
        if (members.isEmpty()) {
            r.db.groups.remove(gid);
            r.db.groupMembers.remove(gid);
        } else {
            String left = name(r, r.userId()) + "退出了群聊";
            if (owner(g) == r.userId()) {
                g.addProperty("ownerId", members.iterator().next());
                left += "，" + name(r, owner(g)) + "已成为新群主";
            }
            r.server.chat.groupNotify(g, r.userId(), left, members);
        }
        return "";
    }

    /**
     * GroupMenu: the group's activity and forum pages, shown when its owner has switched them on
     * (the group's isStartActivity / isShowTribune); none by default.
     */
    private static JsonObject groupMenu(Req r) {
        JsonObject g = myGroup(r);
        int activity = g.has("isStartActivity") ? g.get("isStartActivity").getAsInt() : 0;
        int forum = g.has("isShowTribune") ? g.get("isShowTribune").getAsInt() : 0;
        JsonArray menus = new JsonArray();
        String[][] pages = {{"活动", "activity", "" + activity}, {"论坛", "forum", "" + forum}};
        for (String[] p : pages) {
            if (p[2].equals("1")) {
                JsonObject m = new JsonObject();
                m.addProperty("name", p[0]);
                m.addProperty("url", r.server.baseUrl() + "pages/" + p[1] + "/");
                menus.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("isShowMenu", menus.size() > 0 ? 1 : 0);
        out.addProperty("isStartActivity", activity);
        out.addProperty("isShowTribune", forum);
        out.add("menus", menus);
        return out;
    }

    /** GroupManagerEntity: the group with its three switches (0 when never set). */
    private static JsonObject manageState(JsonObject g) {
        JsonObject out = g.deepCopy();
        for (String k : new String[]{"isShowMenu", "isShowTribune", "isStartActivity"}) {
            if (!out.has(k)) {
                out.addProperty(k, 0);
            }
        }
        return out;
    }

    /** The owner's switch: type MENU (the chat's menu bar), TRIBUNE (forum) or ACTIVITY, status 1 or 0. */
    private static Object manage(Req r) {
        JsonObject g = ownGroup(r);
        String key;
        switch (r.need("type")) {
            case "MENU": key = "isShowMenu"; break;
            case "TRIBUNE": key = "isShowTribune"; break;
            case "ACTIVITY": key = "isStartActivity"; break;
            default: throw new Req.Fail(Req.FAIL, "未知的设置项");
        }
        String status = r.need("status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Req.Fail(Req.FAIL, "设置值错误");
        }
        g.addProperty(key, Integer.parseInt(status));
        return "";
    }

    /** GroupChatQrCodeBean: the group, a QR text the app's scanner reads as a group (.../group/{id}), the share words. */
    private static JsonObject share(Req r) {
        JsonObject g = myGroup(r);
        JsonObject group = new JsonObject();
        group.add("id", g.get("id"));
        group.add("name", g.get("name"));
        group.add("image", g.get("image"));
        JsonObject out = new JsonObject();
        out.add("group", group);
        out.addProperty("qrCode", r.server.baseUrl() + "wqb/group/" + g.get("id").getAsString());
        out.addProperty("title", "邀请你加入群聊：" + str(g, "name"));
        out.addProperty("content", "扫描二维码加入群聊");
        return out;
    }

    /** Multipart edit by the owner: id, name (1-15 after trimming), class, place, description, an optional new avatar. */
    private static JsonObject edit(Req r) {
        r.user();
        JsonObject g = r.db.groups.get(Long.parseLong(r.need("id")));
        if (g == null || owner(g) != r.userId()) {
            throw new Req.Fail(Req.FAIL, "只有群主可以修改群资料");
        }
        String name = r.need("name").trim();
        if (name.isEmpty() || name.length() > 15) {
            throw new Req.Fail(Req.FAIL, "群名称为1-15个字符");
        }
        g.addProperty("name", name);
        if (r.str("groupClassId") != null) {
            g.addProperty("groupClass", Long.parseLong(r.str("groupClassId")));
        }
        for (String k : new String[]{"provinceCode", "cityCode", "disrict", "groupDiscribe"}) {
            if (r.str(k) != null) {
                g.addProperty(k, r.str(k));
            }
        }
        if (!r.files.isEmpty()) {
            g.addProperty("image", r.save(r.files.get(0)));
        }
        return g;
    }

    /** JSON body {payAmount, redCnt, redType (0 random, 1 equal), redTitle, groupId?}: paid from the sender's balance. */
    private Object send(Req r) {
        JsonObject me = r.user();
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        BigDecimal amount;
        int count;
        try {
            amount = new BigDecimal(str(b, "payAmount")).setScale(2, RoundingMode.DOWN);
            count = Integer.parseInt(str(b, "redCnt"));
        } catch (RuntimeException e) {
            throw new Req.Fail(Req.FAIL, "红包金额或个数错误");
        }
        String type = "1".equals(str(b, "redType")) ? "1" : "0";
        String groupId = str(b, "groupId");
        long uid = me.get("id").getAsLong();
        if (count < 1 || count > 100) {
            throw new Req.Fail(Req.FAIL, "红包个数为1-100个");
        }
        BigDecimal cents = amount.movePointRight(2);
        if (cents.longValue() < count || amount.compareTo(new BigDecimal(200).multiply(new BigDecimal(count))) > 0
                || amount.compareTo(new BigDecimal(20000)) > 0) {
            throw new Req.Fail(Req.FAIL, "单个红包金额为0.01-200元");
        }
        if (type.equals("1") && cents.longValue() % count != 0) {
            throw new Req.Fail(Req.FAIL, "普通红包总额须为单个金额的整数倍");
        }
        if (groupId != null && !groupId.isEmpty()) {
            java.util.Set<Long> members = r.db.groupMembers.get(Long.parseLong(groupId));
            if (members == null || !members.contains(uid)) {
                throw new Req.Fail(Req.FAIL, "你不在该群中");
            }
        }
        BigDecimal balance = money(me, "wqMoneyCharge");
        if (balance.compareTo(amount) < 0) {
            throw new Req.Fail(Req.FAIL, "余额不足");
        }
        me.addProperty("wqMoneyCharge", balance.subtract(amount).toPlainString());
        String id = String.valueOf(r.db.newId());
        String title = str(b, "redTitle") == null || str(b, "redTitle").trim().isEmpty() ? "恭喜发财，大吉大利！" : str(b, "redTitle");
        r.server.area(Wallet.class).redPacketRecord(r, me, "6", amount, id, title);
        Packet p = new Packet();
        p.senderId = uid;
        p.group = groupId != null && !groupId.isEmpty();
        p.left = split(r, cents.longValue(), count, type.equals("1"));
        JsonObject s = p.send;
        s.addProperty("uid", id);
        s.addProperty("redTitle", title);
        s.add("payRedBookName", me.get("truename"));
        s.addProperty("payRedBookID", String.valueOf(uid));
        s.add("userphoto", me.get("heading"));
        s.addProperty("payAmount", amount.doubleValue());
        s.addProperty("redCnt", count);
        s.addProperty("redType", type);
        s.addProperty("insertTime", time(p.time));
        packets.put(id, p);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("title", title);
        return result;
    }

    /** count shares of cents: equal, or random with at least 0.01 each (the app's 拼手气). */
    private static List<BigDecimal> split(Req r, long cents, int count, boolean equal) {
        List<BigDecimal> shares = new ArrayList<>();
        long rest = cents;
        for (int i = count; i > 0; i--) {
            long c = equal || i == 1 ? (equal ? cents / count : rest)
                    : 1 + (long) (r.db.random.nextDouble() * Math.min(rest - i, 2 * (rest / i) - 1));
            shares.add(BigDecimal.valueOf(c, 2));
            rest -= c;
        }
        Collections.shuffle(shares, r.db.random);
        return shares;
    }

    private Packet packet(Req r) {
        Packet p = packets.get(r.need("id"));
        if (p == null) {
            throw new Req.Fail(Req.FAIL, "红包不存在");
        }
        expire(r, p);
        return p;
    }

    /** After 24 hours what is left goes back to the sender's balance; the packet keeps its unclaimed shares, status "F" (expired). */
    private static void expire(Req r, Packet p) {
        if (System.currentTimeMillis() - p.time < DAY || p.left.isEmpty() || "F".equals(str(p.send, "status"))) {
            return;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal d : p.left) {
            sum = sum.add(d);
        }
        JsonObject sender = r.db.users.get(p.senderId);
        sender.addProperty("wqMoneyCharge", money(sender, "wqMoneyCharge").add(sum).toPlainString());
        r.server.area(Wallet.class).redPacketRecord(r, sender, "8", sum, str(p.send, "uid"), str(p.send, "redTitle"));
        p.send.addProperty("status", "F");
    }

    /** Throws the state that keeps the user from taking a share; returns when one can be taken. */
    private static void status(Req r, Packet p) {
        String me = String.valueOf(r.userId());
        for (JsonElement e : p.all) {
            if (me.equals(str(e.getAsJsonObject(), "receiveCustId"))) {
                throw new Req.Fail(HAD, "你已领取过该红包");
            }
        }
        if ("F".equals(str(p.send, "status"))) {
            throw new Req.Fail(OUTDATE, "该红包已超过24小时，已过期");
        }
        if (p.left.isEmpty()) {
            throw new Req.Fail(TOO_LATE, "手慢了，红包派完了");
        }
        if (!p.group && me.equals(String.valueOf(p.senderId))) {
            throw new Req.Fail(Req.FAIL, "不能领取自己发的红包");
        }
    }

    private Object receive(Req r) {
        Packet p = packet(r);
        status(r, p);
        JsonObject me = r.user();
        BigDecimal share = p.left.remove(0);
        me.addProperty("wqMoneyCharge", money(me, "wqMoneyCharge").add(share).toPlainString());
        r.server.area(Wallet.class).redPacketRecord(r, me, "7", share, str(p.send, "uid"), str(p.send, "redTitle"));
        JsonObject g = new JsonObject();
        g.addProperty("uid", String.valueOf(r.db.newId()));
        g.addProperty("amount", share.doubleValue());
        g.addProperty("receiveCustId", me.get("id").getAsString());
        g.add("receiveRedBookName", me.get("truename"));
        g.add("userPhoto", me.get("heading"));
        g.addProperty("insertTime", time(System.currentTimeMillis()));
        g.addProperty("whichOne", p.all.size() + 1);
        g.addProperty("redType", str(p.send, "redType"));
        g.addProperty("sendRedBookId", str(p.send, "uid"));
        g.add("sendRedBookName", p.send.get("payRedBookName"));
        g.addProperty("sendRedBookUid", String.valueOf(p.senderId));
        p.all.add(g);
        return share.toPlainString();
    }

    /** RedDetailsBean: the sender's part with what is left, and every grab (the luckiest marked once all are taken). */
    private static JsonObject detail(Req r, Packet p) {
        r.user();
        JsonObject send = state(p);
        JsonArray all = p.all.deepCopy();
        if (p.left.isEmpty() && "0".equals(str(p.send, "redType")) && all.size() > 1) {
            JsonObject best = null;
            for (JsonElement e : all) {
                if (best == null || e.getAsJsonObject().get("amount").getAsDouble() > best.get("amount").getAsDouble()) {
                    best = e.getAsJsonObject();
                }
            }
            best.addProperty("bestOfLuck", 1);
        }
        JsonObject out = new JsonObject();
        out.add("sendpeople", send);
        JsonObject rec = new JsonObject();
        rec.add("all", all);
        out.add("revicepeople", rec);
        return out;
    }

    private static JsonObject state(Packet p) {
        JsonObject s = p.send.deepCopy();
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal d : p.left) {
            sum = sum.add(d);
        }
        s.addProperty("suplerRedCut", p.left.size());
        s.addProperty("supleramt", sum.doubleValue());
        if (!s.has("status")) {
            s.addProperty("status", p.left.isEmpty() ? "1" : "0");
        }
        return s;
    }

    /** RedRecordsBean: the packets the user sent, newest first, and their sum. */
    private Object given(Req r) {
        long me = r.userId();
        JsonArray list = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (Packet p : packets.values()) {
            expire(r, p);
            if (p.senderId == me) {
                list.add(state(p));
                sum = sum.add(new BigDecimal(p.send.get("payAmount").getAsString()));
            }
        }
        reverse(list);
        JsonObject summary = new JsonObject();
        summary.addProperty("allpayamt", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        summary.addProperty("sumRedCnt", String.valueOf(list.size()));
        JsonObject out = new JsonObject();
        out.add("Summary", summary);
        out.add("allRedBook", list);
        return out;
    }

    /** RedRecordsBean2: the shares the user took, newest first, their sum and how often the luckiest. */
    private Object received(Req r) {
        String me = String.valueOf(r.userId());
        JsonArray list = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        int luck = 0;
        for (Packet p : packets.values()) {
            for (JsonElement e : detail(r, p).getAsJsonObject("revicepeople").getAsJsonArray("all")) {
                JsonObject g = e.getAsJsonObject();
                if (me.equals(str(g, "receiveCustId"))) {
                    list.add(g);
                    sum = sum.add(new BigDecimal(g.get("amount").getAsString()));
                    luck += g.has("bestOfLuck") ? 1 : 0;
                }
            }
        }
        reverse(list);
        JsonObject out = new JsonObject();
        out.addProperty("allreciveAmt", sum.doubleValue());
        out.addProperty("allreciveRedBook", list.size());
        out.addProperty("luckpeople", luck);
        out.add("selfdetail", list);
        return out;
    }

    private static void reverse(JsonArray a) {
        for (int i = 0, j = a.size() - 1; i < j; i++, j--) {
            JsonElement t = a.get(i);
            a.set(i, a.get(j));
            a.set(j, t);
        }
    }

    private static BigDecimal money(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
