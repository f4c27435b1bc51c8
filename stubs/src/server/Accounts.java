// Stand-in for the app's server: the accounts area (SMS codes, register, login, password, profile, logout, version, chat address).
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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

    private String apkUrl;
    private String apkPath;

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
                u.addProperty("registerStatus", 2);
                return u;
            case "wqb/users/editSet":
                return editSet(r);
            case "wqb/users/exit":
                JsonObject me = r.user();
                r.db.tokens.remove(me.get("token").getAsString());
                me.addProperty("token", "");
                return "";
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
     * version comes as versionCode (or code) and/or versionName (or version).
     */
    private Object versionCheck(Req r) throws IOException {
        String[] latest = System.getProperty("stub.version", "").split(":");
        String clientCode = r.str("versionCode") != null ? r.str("versionCode") : r.str("code");
        String clientName = r.str("versionName") != null ? r.str("versionName") : r.str("version");
        int compare = 0;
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
}
