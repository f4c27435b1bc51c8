// Stand-in for the app's server: the wallet area (balance, transactions, recharge, bank cards, withdrawals, pay password, verification).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The balance is the user's profile field wqMoneyCharge (what login answers), starting at 0.
 * Payments go to WeChat Pay / Alipay, whose stand-ins never pay: orders stay unpaid.
 */
public class Wallet implements Area {
    /** The banks a card can belong to (bean BankTypeBean). */
    private static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "招商银行"};
    /** Annual verification fee. */
    private static final String YEAR_FEE = "365.00";

    /** User id -> transactions, newest last (AccountDetailVO.AccountDetailRecord + "detail": OrderDetailVO). */
    private final Map<Long, List<JsonObject>> records = new HashMap<>();
    /** Order number -> order {userId, money, goodsName, paid}. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** Card id -> card {userId, bankId, bankName, cardNo, holderName, reservePhone, bound}. */
    private final Map<Long, JsonObject> cards = new LinkedHashMap<>();
    /** User id -> the ID card number given with a bank card (checked when the pay password is forgotten). */
    private final Map<Long, String> idCards = new HashMap<>();
    /** User id -> the pay password. */
    private final Map<Long, String> payPasswords = new HashMap<>();
    /** Users whose pay password was just checked (or reset by SMS and ID card): one change or withdrawal. */
    private final Set<Long> passwordChecked = new HashSet<>();
    /** User id -> verification materials (AuthImg fields and the uploaded images). */
    private final Map<Long, JsonObject> auth = new HashMap<>();

    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/mine/retrieveAccountDetails":
                return accountDetails(r);
            case "wqb/users/searchCharge":
                JsonObject charge = new JsonObject();
                charge.addProperty("wqMoneyCharge", balance(r.user()));
                return charge;
            case "wqb/mine/retrieveAccountDetailById":
                return detail(r);
            case "wqb/order/createRechargeOrder":
                return order(r, money(r.need("money")), "玩券币充值");
            case "wqb/order/createOrder":
                return order(r, new BigDecimal(YEAR_FEE), "年平台服务费");
            case "wqb/pay/alipay":
                return payString(r);
            case "wqb/bankCard/bankList":
                r.user();
                return bankList();
            case "wqb/bankCard/modifiyCardNo":
                return checkCardNo(r);
            case "wqb/bankCard/saveBankCard":
                return saveCard(r);
            case "wqb/bankCard/bindingBankCard":
                return bindCard(r);
            case "wqb/bankCard/queryBankCard":
                return myCards(r);
            case "wqb/bankCard/delBankCard":
                return deleteCard(r);
            case "wqb/userWithdraw/initAddUserWithdraw":
                JsonObject init = new JsonObject();
                init.add("bankCardList", myCards(r));
                return init;
            case "wqb/userWithdraw/add":
                return withdraw(r);
            case "wqb/users/setUserSecretPwd":
                return payPassword(r);
            case "wqb/users/indentityCardInfo":
                return forgotPayPassword(r);
            case "wqb/mine/getAuthImgWithUserInfo":
                return authInfo(r);
            case "wqb/mine/uploadAuthImg":
                return uploadAuth(r);
            case "wqb/red_packets/reddtail":
                return redPacketDetail(r);
            default:
                return NONE;
        }
    }

    private static BigDecimal money(String s) {
        BigDecimal m;
        try {
            m = new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            throw new Req.Fail(Req.FAIL, "请输入正确的金额");
        }
        if (m.signum() <= 0) {
            throw new Req.Fail(Req.FAIL, "请输入正确的金额");
        }
        return m;
    }

    static BigDecimal balance(JsonObject user) {
        String b = user.has("wqMoneyCharge") ? user.get("wqMoneyCharge").getAsString() : "";
        return b.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(b).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private List<JsonObject> recordsOf(long userId) {
        List<JsonObject> l = records.get(userId);
        if (l == null) {
            l = new ArrayList<>();
            records.put(userId, l);
        }
        return l;
    }

    /** AccountDetailVO: the balance, one page of records (newest first) and the withdrawal switch. */
    private Object accountDetails(Req r) {
        JsonObject u = r.user();
        int pageNo = Math.max(1, Integer.parseInt(r.params.containsKey("pageNo") ? r.need("pageNo") : "1"));
        int pageSize = Math.max(1, Integer.parseInt(r.params.containsKey("pageSize") ? r.need("pageSize") : "20"));
        List<JsonObject> all = recordsOf(u.get("id").getAsLong());
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - (pageNo - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
            JsonObject rec = all.get(i).deepCopy();
            rec.remove("detail");
            page.add(rec);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("balance", balance(u).toPlainString());
        vo.add("records", page);
        JsonObject config = new JsonObject();
        config.addProperty("value", "T");
        vo.add("withDrawConfig", config);
        return vo;
    }

    private Object detail(Req r) {
        long id = Long.parseLong(r.need("id").replaceAll("\\D", "0"));
        for (JsonObject rec : recordsOf(r.userId())) {
            if (rec.get("id").getAsLong() == id) {
                return rec.get("detail");
            }
        }
        throw new Req.Fail(Req.FAIL, "该记录不存在");
    }

    /** OrderDetailVO of the user's red-packet record: JSON body {redid (the packet id), type (6, 7 or 8)}. */
    private Object redPacketDetail(Req r) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        String redid = b.has("redid") ? b.get("redid").getAsString() : "";
        String type = b.has("type") ? b.get("type").getAsString() : "";
        for (JsonObject rec : recordsOf(r.userId())) {
            if (rec.get("bizId").getAsString().equals(redid) && rec.get("type").getAsString().equals(type)) {
                return rec.get("detail");
            }
        }
        throw new Req.Fail(Req.FAIL, "该记录不存在");
    }

    /** A red-packet transaction of u (Messages moves the balance): type 6 sent, 7 received, 8 returned. */
    void redPacketRecord(Req r, JsonObject u, String type, BigDecimal amount, String packetId, String title) {
        String[] names = {"发红包", "收红包", "红包退回"};
        int i = Integer.parseInt(type) - 6;
        JsonObject d = new JsonObject();
        d.add("logo", u.get("heading"));
        d.addProperty("goodsName", title);
        d.addProperty("statusName", new String[]{"已发出", "已领取", "已退回"}[i]);
        d.addProperty("orderNo", packetId);
        addRecord(r, u, type, names[i], i == 0, amount, d).addProperty("bizId", packetId);
    }

    /** Adds a transaction to the user's records: type 1 recharge, 3 withdrawal, 6-8 red packets. */
    private JsonObject addRecord(Req r, JsonObject u, String type, String title, boolean expenditure, BigDecimal amount,
                           JsonObject detail) {
        long id = r.db.newId();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", id);
        rec.addProperty("type", type);
        rec.addProperty("bizId", String.valueOf(id));
        rec.addProperty("transcationType", title);
        rec.addProperty("time", System.currentTimeMillis() / 1000);
        rec.addProperty("balanceType", expenditure ? "EXPENDITURE" : "INCOME");
        rec.addProperty("money", (expenditure ? "-" : "+") + amount.toPlainString());
        detail.addProperty("money", amount.toPlainString());
        detail.addProperty("trueName", u.get("truename").getAsString());
        detail.addProperty("payDateFmt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        rec.add("detail", detail);
        recordsOf(u.get("id").getAsLong()).add(rec);
        return rec;
    }

    /** PlayYeanMoneyBean: a new unpaid order and the channels it can be paid by. */
    private Object order(Req r, BigDecimal money, String goodsName) {
        JsonObject u = r.user();
        String orderNo = "WQ" + System.currentTimeMillis() + r.db.newId();
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.get("id").getAsLong());
        o.addProperty("money", money.toPlainString());
        o.addProperty("goodsName", goodsName);
        o.addProperty("paid", false);
        orders.put(orderNo, o);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", orderNo);
        bean.addProperty("money", money.toPlainString());
        JsonArray methods = new JsonArray();
        for (String code : new String[]{"ALIPAY", "WEIXIN"}) {
            JsonObject m = new JsonObject();
            m.addProperty("code", code);
            methods.add(m);
        }
        bean.add("payMethod", methods);
        return bean;
    }

    /** The pay string for the channel's SDK: Alipay's order info, or WeChat's parameterMap as JSON. */
    private Object payString(Req r) {
        JsonObject u = r.user();
        JsonObject o = orders.get(r.need("orderNo"));
        if (o == null || o.get("userId").getAsLong() != u.get("id").getAsLong()) {
            throw new Req.Fail(Req.FAIL, "订单不存在");
        }
        if (o.get("paid").getAsBoolean()) {
            throw new Req.Fail(Req.FAIL, "订单已支付");
        }
        String code = r.need("code");
        String orderNo = r.need("orderNo");
        if (code.equals("ALIPAY")) {
            return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount="
                    + o.get("money").getAsString() + "&subject=" + o.get("goodsName").getAsString();
        }
        if (code.equals("WEIXIN")) {
            JsonObject p = new JsonObject();
            p.addProperty("appid", "stub");
            p.addProperty("partnerid", "stub");
            p.addProperty("prepayid", orderNo);
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("noncestr", r.db.newToken());
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("sign", StubServer.md5(orderNo + o.get("money").getAsString()));
            JsonObject w = new JsonObject();
            w.add("parameterMap", p);
            return w.toString();
        }
        throw new Req.Fail(Req.FAIL, "暂不支持该支付方式");
    }

    private static JsonArray bankList() {
        JsonArray l = new JsonArray();
        for (int i = 0; i < BANKS.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", i + 1);
            b.addProperty("logo", "");
            b.addProperty("name", BANKS[i]);
            b.addProperty("type", 1);
            l.add(b);
        }
        return l;
    }

    private static String cardDigits(Req r) {
        String no = r.need("cardNo").replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            throw new Req.Fail(Req.FAIL, "银行卡号有误，请核对后再试");
        }
        return no;
    }

    /** CardNo: the first step checks the number and that the holder is the user. */
    private Object checkCardNo(Req r) {
        JsonObject u = r.user();
        String no = cardDigits(r);
        String name = r.need("name");
        if (!name.equals(holder(u))) {
            throw new Req.Fail(Req.FAIL, "只能绑定本人的银行卡");
        }
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("cardNo", no);
        c.addProperty("bankId", "");
        c.addProperty("bankname", "");
        return c;
    }

    private static String holder(JsonObject u) {
        String n = u.has("bandingCardName") ? u.get("bandingCardName").getAsString() : "";
        return n.isEmpty() ? u.get("truename").getAsString() : n;
    }

    /** Keeps the card's details unbound until the SMS code sent to the reserved phone comes back. */
    private Object saveCard(Req r) {
        JsonObject u = r.user();
        long userId = u.get("id").getAsLong();
        String no = cardDigits(r);
        int bankId;
        try {
            bankId = Integer.parseInt(r.need("bankId"));
        } catch (NumberFormatException e) {
            bankId = 0;
        }
        if (bankId < 1 || bankId > BANKS.length) {
            throw new Req.Fail(Req.FAIL, "请选择您的银行卡类型");
        }
        if (!r.need("reservePhone").matches("\\d{11}")) {
            throw new Req.Fail(Req.FAIL, "请输入正确的手机号码");
        }
        String idCard = r.str("idCard") == null ? "" : r.str("idCard").trim().toUpperCase();
        if (!idCards.containsKey(userId) && !idCard.matches("\\d{17}[\\dX]")) {
            throw new Req.Fail(Req.FAIL, "请输入正确的证件号码");
        }
        if (!r.need("holderName").equals(holder(u))) {
            throw new Req.Fail(1002, "持卡人与账户不符");
        }
        for (JsonObject c : cards.values()) {
            if (c.get("cardNo").getAsString().equals(no) && c.get("bound").getAsBoolean()) {
                throw new Req.Fail(1002, "该银行卡已被绑定");
            }
        }
        long cardId = r.db.newId();
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("bankId", bankId);
        c.addProperty("bankName", BANKS[bankId - 1]);
        c.addProperty("cardNo", no);
        c.addProperty("holderName", r.need("holderName"));
        c.addProperty("reservePhone", r.need("reservePhone"));
        c.addProperty("idCard", idCard);
        c.addProperty("bound", false);
        cards.put(cardId, c);
        JsonObject bean = new JsonObject();
        bean.addProperty("cardId", cardId);
        return bean;
    }

    /** BankFistBind: isFirstCard "1" when the user has no pay password yet (the card shows once it is set). */
    private Object bindCard(Req r) {
        JsonObject u = r.user();
        long userId = u.get("id").getAsLong();
        JsonObject c = cards.get(Long.parseLong(r.need("cardId").replaceAll("\\D", "0")));
        if (c == null || c.get("userId").getAsLong() != userId || !c.get("reservePhone").getAsString().equals(r.need("phone"))) {
            throw new Req.Fail(Req.FAIL, "银行卡信息有误");
        }
        r.db.useSmsCode(r.need("phone"), "7", r.need("code"));
        c.addProperty("bound", true);
        if (!idCards.containsKey(userId)) {
            idCards.put(userId, c.get("idCard").getAsString());
        }
        u.addProperty("bandingCardName", c.get("holderName").getAsString());
        JsonObject bean = new JsonObject();
        bean.addProperty("isFirstCard", payPasswords.containsKey(userId) ? "0" : "1");
        return bean;
    }

    private static String masked(String no) {
        return "**** **** **** " + no.substring(no.length() - 4);
    }

    /** The user's bound cards (BankCard, also read as BankListSelectBean.BankCardList); none before a pay password. */
    private JsonArray myCards(Req r) {
        long userId = r.userId();
        JsonArray l = new JsonArray();
        if (!payPasswords.containsKey(userId)) {
            return l;
        }
        for (Map.Entry<Long, JsonObject> e : cards.entrySet()) {
            JsonObject c = e.getValue();
            if (c.get("userId").getAsLong() == userId && c.get("bound").getAsBoolean()) {
                JsonObject b = new JsonObject();
                b.addProperty("id", e.getKey());
                b.addProperty("cardId", e.getKey());
                b.addProperty("bankName", c.get("bankName").getAsString());
                b.addProperty("typeName", "储蓄卡");
                b.addProperty("cardNo", masked(c.get("cardNo").getAsString()));
                b.addProperty("bankLogo", "");
                b.addProperty("bankBackground", "");
                l.add(b);
            }
        }
        return l;
    }

    private Object deleteCard(Req r) {
        long userId = r.userId();
        JsonObject c = cards.get(Long.parseLong(r.need("id").replaceAll("\\D", "0")));
        if (c == null || c.get("userId").getAsLong() != userId) {
            throw new Req.Fail(Req.FAIL, "该银行卡不存在");
        }
        c.addProperty("bound", false);
        c.addProperty("userId", 0);
        return "";
    }

    /** AddUserWithdrawBean: needs real-name verification, a just-checked pay password and the balance. */
    private Object withdraw(Req r) {
        JsonObject u = r.user();
        long userId = u.get("id").getAsLong();
        if (u.get("authenticationStatus").getAsInt() != 3) {
            throw new Req.Fail(Req.NEED_REAL_NAME, "您还未实名认证，请先完成认证");
        }
        JsonObject card = null;
        for (JsonObject c : cards.values()) {
            if (c.get("userId").getAsLong() == userId && c.get("bound").getAsBoolean()
                    && masked(c.get("cardNo").getAsString()).equals(r.need("cardNo"))) {
                card = c;
            }
        }
        if (card == null) {
            throw new Req.Fail(Req.FAIL, "请选择到账银行卡");
        }
        BigDecimal amount = money(r.need("amout"));
        if (!passwordChecked.remove(userId)) {
            throw new Req.Fail(Req.FAIL, "请先验证支付密码");
        }
        BigDecimal balance = balance(u);
        if (amount.compareTo(balance) > 0) {
            throw new Req.Fail(Req.FAIL, "余额不足");
        }
        balance = balance.subtract(amount);
        u.addProperty("wqMoneyCharge", balance.toPlainString());
        JsonObject d = new JsonObject();
        d.addProperty("logo", "");
        d.addProperty("goodsName", "提现到" + card.get("bankName").getAsString());
        d.addProperty("statusName", "处理中");
        d.addProperty("orderNo", "TX" + r.db.newId());
        addRecord(r, u, "3", "提现", true, amount, d);
        JsonObject bean = new JsonObject();
        bean.addProperty("bankName", card.get("bankName").getAsString());
        bean.addProperty("cardNo", masked(card.get("cardNo").getAsString()));
        bean.addProperty("amout", amount.toPlainString());
        bean.addProperty("accountBlance", balance.toPlainString());
        return bean;
    }

    /**
     * type 2 checks the pay password; type 1 sets it: freely the first time, else only right after a
     * check or a reset (1015 when it equals the old one). Answers the user.
     */
    private Object payPassword(Req r) {
        JsonObject u = r.user();
        long userId = u.get("id").getAsLong();
        String pwd = r.need("pwd");
        if (!pwd.matches("\\d{6}")) {
            throw new Req.Fail(Req.FAIL, "请输入六位数字密码");
        }
        String old = payPasswords.get(userId);
        if (r.need("type").equals("2")) {
            if (old == null) {
                throw new Req.Fail(Req.FAIL, "您还未设置支付密码");
            }
            if (!old.equals(pwd)) {
                passwordChecked.remove(userId);
                throw new Req.Fail(Req.FAIL, "支付密码错误");
            }
            passwordChecked.add(userId);
            return u;
        }
        if (old != null) {
            if (!passwordChecked.contains(userId)) {
                throw new Req.Fail(Req.FAIL, "请先验证原支付密码");
            }
            if (old.equals(pwd)) {
                throw new Req.Fail(1015, "新密码与老密码相同");
            }
        }
        passwordChecked.remove(userId);
        payPasswords.put(userId, pwd);
        u.addProperty("secretPasswordStatus", 1);
        return u;
    }

    /** Forgotten pay password: the SMS code (type 8) and the ID card given with the first bank card. */
    private Object forgotPayPassword(Req r) {
        JsonObject u = r.user();
        long userId = u.get("id").getAsLong();
        String phone = r.need("phone");
        if (!phone.equals(u.get("mobile").getAsString())) {
            throw new Req.Fail(Req.FAIL, "手机号码与账户不符");
        }
        if (!r.need("cardNo").toUpperCase().equals(idCards.get(userId))) {
            throw new Req.Fail(Req.FAIL, "身份证号码与绑卡信息不符");
        }
        r.db.useSmsCode(phone, "8", r.need("code"));
        passwordChecked.add(userId);
        return "";
    }

    private JsonObject authOf(JsonObject u) {
        long userId = u.get("id").getAsLong();
        JsonObject a = auth.get(userId);
        if (a == null) {
            a = new JsonObject();
            auth.put(userId, a);
        }
        return a;
    }

    /** AuthImg: the profile fields, the fee's payment status and the verification status. */
    private Object authInfo(Req r) {
        JsonObject u = r.user();
        JsonObject a = authOf(u).deepCopy();
        for (String f : new String[]{"heading", "company", "job"}) {
            a.addProperty(f, u.get(f).getAsString());
        }
        a.addProperty("name", u.get("truename").getAsString());
        a.addProperty("paymentStatus", 0);
        int status = u.get("authenticationStatus").getAsInt();
        a.addProperty("authStatus", Personal.AUTH[status]);
        return a;
    }

    /** Keeps the images (upLoadFile) of one material type and answers their URLs; the review waits for the annual fee. */
    private Object uploadAuth(Req r) {
        JsonObject u = r.user();
        String type = r.need("type");
        int need = type.equals("ID_CARD") ? 2 : 1;
        if (r.files.size() < need) {
            throw new Req.Fail(Req.FAIL, need == 2 ? "身份证认证需要上传正反面照片" : "请先选择认证图片后再进行提交");
        }
        JsonObject a = authOf(u);
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : r.files) {
            urls.add(r.save(f));
        }
        a.addProperty("authType", type);
        a.addProperty("imageOne", urls.get(0));
        a.addProperty("imageTwo", need == 2 ? urls.get(1) : "");
        return urls;
    }
}
