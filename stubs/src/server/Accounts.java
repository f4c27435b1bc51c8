// Stand-in for the app's server: the accounts area (SMS codes, register, login, password, profile, logout, version, chat address,
// industries and followed industries, the home advert).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Accounts implements Area {
    /** editSet field -> profile (UserLoginBean) field. */
    private static final String[][] EDIT_SET = {
            {"name", "truename"}, {"sex", "sex"}, {"birthday", "birthday"}, {"industryId", "industryId"},
            {"company", "company"}, {"job", "job"}, {"provinceCode", "provinceCode"}, {"cityCode", "cityCode"},
            {"areaCode", "areaCode"}, {"hometownProvinceCode", "homeTownProvinceCode"},
            {"hometownCityCode", "homeTownCityCode"}, {"hometownAreaCode", "hometownAreaCode"}, {"email", "email"}};
    /** edit (the profile asked for after registering) field -> profile field. */
    private static final String[][] EDIT = {
            {"name", "truename"}, {"industryId", "industryId"}, {"company", "company"}, {"job", "job"},
            {"provinceCode", "provinceCode"}, {"cityCode", "cityCode"}, {"areaCode", "areaCode"}};

    /** Industries (login.bean.IndustryBean): group id g, its children g*100+k; each group ends with "其他". */
    private static final String[][] INDUSTRIES = {
            {"互联网", "电子商务", "软件", "游戏", "其他"}, {"金融", "银行", "证券", "保险", "其他"},
            {"房地产", "开发", "中介", "物业", "其他"}, {"制造业", "机械", "电子", "汽车", "其他"},
            {"零售", "超市", "百货", "便利店", "其他"}, {"餐饮", "中餐", "西餐", "快餐", "其他"},
            {"教育", "培训", "学校", "出版", "其他"}, {"医疗", "医院", "医药", "器械", "其他"}};

    /** User id -> the ids of the industries they follow (wqb/users/follow), in order. */
    public final Map<Long, Set<Integer>> follows = new HashMap<>();

    private String apkUrl;
    private String apkPath;
    private String advertUrl;
    private String advertPath;

    @Override
    public Object handle(String path, Req r) throws IOException {
        switch (path) {
            case "wqb/users/pollCode":
                return pollCode(r);
            case "wqb/users/register":
                return register(r);
            case "wqb/users/login":
                return login(r);
            case "wqb/users/updatePwd":
                return updatePwd(r);
            case "wqb/users/userDetail":
                return r.user();
            case "wqb/users/edit":
                JsonObject u = copy(r, r.user(), EDIT);
                u.addProperty("industryName", industryName(u.get("industryId").getAsInt()));
                u.addProperty("registerStatus", 2);
                return u;
            case "wqb/users/editSet":
                return editSet(r);
            case "wqb/users/exit":
                JsonObject me = r.user();
                r.db.tokens.remove(me.get("token").getAsString());
                me.addProperty("token", "");
                return "";
            case "wqb/industry/menus":
                return industries();
            case "wqb/users/follow":
                return follow(r);
            case "wqb/system/queryhomeAdvertise":
                return advert(r);
            case "wqb/users/versionCheck":
                return versionCheck(r);
            case "wqb/users/wsPrepareUrl":
                r.user();
                JsonObject ws = new JsonObject();
                ws.addProperty("wsPrepareUrl", r.server.wsUrl());
                return ws;
            default:
                return NONE;
        }
    }

    private static String phone(String p) {
        if (!p.matches("\\d{11}")) {
            throw new Req.Fail(Req.FAIL, "请输入正确的手机号码");
        }
        return p;
    }

    private static void checkPassword(String p) {
        if (p.length() < 8 || p.length() > 16) {
            throw new Req.Fail(Req.FAIL, "请输入8-16位密码");
        }
    }

    /**
     * Types the app sends: 1 register and 3 new phone (the number must be free), 2 and 4 password
     * reset (it must be registered), 7 bank card and 8 pay password.
     */
    private Object pollCode(Req r) {
        String phone = phone(r.need("phone"));
        String type = r.params.containsKey("type") ? r.need("type") : "1";
        boolean known = r.db.phones.containsKey(phone);
        if (known && (type.equals("1") || type.equals("3"))) {
            throw new Req.Fail(Req.FAIL, "该手机号已注册");
        }
        if (!known && (type.equals("2") || type.equals("4"))) {
            throw new Req.Fail(Req.FAIL, "该手机号未注册");
        }
        r.db.sendSmsCode(phone, type);
        return "";
    }

    private Object register(Req r) {
        String phone = phone(r.need("phone"));
        String password = r.need("password");
        checkPassword(password);
        if (r.db.phones.containsKey(phone)) {
            throw new Req.Fail(Req.FAIL, "该手机号已注册");
        }
        r.db.useSmsCode(phone, "1", r.need("code"));
        long id = r.db.newId();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("mobile", phone);
        u.addProperty("username", phone);
        for (String f : new String[]{"truename", "heading", "birthday", "email", "company", "job", "industryName",
                "provinceCode", "cityCode", "areaCode", "homeTownProvinceCode", "homeTownCityCode",
                "hometownAreaCode", "bandingCardName", "introduce"}) {
            u.addProperty(f, "");
        }
        u.addProperty("sex", -1);
        u.addProperty("industryId", 0);
        u.addProperty("registerStatus", 1);
        u.addProperty("authenticationStatus", 0);
        u.addProperty("status", 0);
        u.addProperty("secretPasswordStatus", 0);
        u.addProperty("effect", 0);
        u.addProperty("wqMoneyCharge", 0);
        u.addProperty("inviteCode", r.str("inviteCode") == null ? "" : r.str("inviteCode"));
        r.db.users.put(id, u);
        r.db.phones.put(phone, id);
        r.db.passwords.put(id, password);
        newToken(r.db, u);
        return u;
    }

    private static void newToken(Db db, JsonObject u) {
        if (u.has("token")) {
            db.tokens.remove(u.get("token").getAsString());
        }
        String token = db.newToken();
        db.tokens.put(token, u.get("id").getAsLong());
        u.addProperty("token", token);
    }

    /** A new token each login; the one before stops working (1004 for the other device). */
    private Object login(Req r) {
        Long id = r.db.phones.get(r.need("username"));
        if (id == null || !r.need("password").equals(r.db.passwords.get(id))) {
            throw new Req.Fail(Req.FAIL, "账号或密码错误");
        }
        JsonObject u = r.db.users.get(id);
        newToken(r.db, u);
        return u;
    }

    private Object updatePwd(Req r) {
        String phone = r.need("username");
        Long id = r.db.phones.get(phone);
        if (id == null) {
            throw new Req.Fail(Req.FAIL, "该手机号未注册");
        }
        String pwd = r.need("pwd");
        checkPassword(pwd);
        r.db.useSmsCode(phone, r.params.containsKey("type") ? r.need("type") : "4", r.need("code"));
        r.db.passwords.put(id, pwd);
        return "";
    }

    /** Profile fields, and the picture (multipart upLoadFile) as the new heading. */
    private Object editSet(Req r) {
        JsonObject u = copy(r, r.user(), EDIT_SET);
        for (Req.Upload f : r.files) {
            u.addProperty("heading", r.save(f));
        }
        return u;
    }

    /** Copies the given fields that the request carries; numbers stay numbers. */
    private static JsonObject copy(Req r, JsonObject u, String[][] fields) {
        for (String[] f : fields) {
            String v = r.str(f[0]);
            if (v == null || v.equals("null")) {
                continue;
            }
            if ((f[1].equals("sex") || f[1].equals("industryId")) && v.trim().matches("-?\\d+")) {
                u.addProperty(f[1], Long.parseLong(v.trim()));
            } else {
                u.addProperty(f[1], v.trim());
            }
        }
        return u;
    }

    /**
     * Answers base.bean.VersionResult from the server's settings: -Dstub.version=NAME[:CODE] (the
     * newest version), -Dstub.apk=FILE (served as its download) and -Dstub.forceUpdate=1. The app's
     * version comes as versionCode (or a numeric code) and/or versionName (or version, or a non-numeric code).
     */
    private Object versionCheck(Req r) throws IOException {
        String[] latest = System.getProperty("stub.version", "").split(":");
        String clientCode = r.str("versionCode") != null ? r.str("versionCode") : r.str("code");
        String clientName = r.str("versionName") != null ? r.str("versionName") : r.str("version");
        int compare = 0;
        if (clientName == null && clientCode != null && !clientCode.trim().matches("\\d+")) {
            clientName = clientCode; // the app sends its version name as "code"
            clientCode = null;
        }
        if (latest.length > 1 && clientCode != null) {
            compare = Integer.signum(Integer.parseInt(latest[1].trim()) - Integer.parseInt(clientCode.trim()));
        } else if (!latest[0].isEmpty() && clientName != null) {
            compare = compareNames(latest[0], clientName);
        }
        JsonObject v = new JsonObject();
        v.addProperty("compareResult", compare);
        v.addProperty("forceUpdate", Integer.getInteger("stub.forceUpdate", 0));
        v.addProperty("versionName", latest[0]);
        v.addProperty("url", apkUrl(r));
        return v;
    }

    private static int compareNames(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private String apkUrl(Req r) throws IOException {
        String path = System.getProperty("stub.apk", "");
        if (path.isEmpty()) {
            return "";
        }
        if (!path.equals(apkPath)) {
            Path p = Paths.get(path);
            apkUrl = r.save(new Req.Upload("apk", p.getFileName().toString(), Files.readAllBytes(p)));
            apkPath = path;
        }
        return apkUrl;
    }

    private static JsonArray industries() {
        JsonArray groups = new JsonArray();
        for (int g = 0; g < INDUSTRIES.length; g++) {
            JsonObject group = industry(g + 1, INDUSTRIES[g][0]);
            JsonArray child = new JsonArray();
            for (int k = 1; k < INDUSTRIES[g].length; k++) {
                child.add(industry((g + 1) * 100 + k, INDUSTRIES[g][k]));
            }
            group.add("child", child);
            groups.add(group);
        }
        return groups;
    }

    private static JsonObject industry(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** "group child" for a child id, the group's name for a group id, "" for none. */
    static String industryName(int id) {
        int g = id / 100 - 1, k = id % 100;
        if (id > 0 && id <= INDUSTRIES.length) {
            return INDUSTRIES[id - 1][0];
        }
        return g >= 0 && g < INDUSTRIES.length && k >= 1 && k < INDUSTRIES[g].length
                ? INDUSTRIES[g][0] + " " + INDUSTRIES[g][k] : "";
    }

    /** The industries the user follows, as {id, name} (home.bean.IndustryEntity). */
    public List<JsonObject> followed(long userId) {
        List<JsonObject> list = new ArrayList<>();
        Set<Integer> ids = follows.get(userId);
        if (ids != null) {
            for (int id : ids) {
                list.add(industry(id, industryName(id)));
            }
        }
        return list;
    }

    /** type 1: ids ("4:7:9:", sub-industries) become the whole set the user follows. */
    private Object follow(Req r) {
        long me = r.userId();
        if (!r.need("type").equals("1")) {
            throw new Req.Fail(Req.FAIL, "不支持的关注类型");
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : r.need("ids").split(":")) {
            if (!id.trim().matches("\\d+") || Integer.parseInt(id.trim()) < 100
                    || industryName(Integer.parseInt(id.trim())).isEmpty()) {
                throw new Req.Fail(Req.FAIL, "行业不存在");
            }
            ids.add(Integer.parseInt(id.trim()));
        }
        follows.put(me, ids);
        return "";
    }

    /**
     * The home advert (advertisement.bean.AdvertisementBean), from the server's settings:
     * -Dstub.advert=FILE (its picture, served) and -Dstub.advertDays=N (it runs from the start of
     * today for N days, default 1; 0 or less: it has ended). Null data when there is none.
     */
    private Object advert(Req r) throws IOException {
        String path = System.getProperty("stub.advert", "");
        if (path.isEmpty()) {
            return null;
        }
        if (!path.equals(advertPath)) {
            Path p = Paths.get(path);
            advertUrl = r.save(new Req.Upload("advert", p.getFileName().toString(), Files.readAllBytes(p)));
            advertPath = path;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject a = new JsonObject();
        a.addProperty("position", 1);
        a.addProperty("advertisePic", advertUrl);
        a.addProperty("startDate", f.format(new Date(start)));
        a.addProperty("endDate", f.format(new Date(start + Integer.getInteger("stub.advertDays", 1) * 86400000L)));
        return a;
    }
}
