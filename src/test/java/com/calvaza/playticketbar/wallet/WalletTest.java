/*
 * Walks the wallet features through their screens under Robolectric against the test server: bank
 * cards, pay password, withdrawal, recharge, verification, red packets and records. Helpers press
 * digits on the pay keyboard, set text, wait for a toast or for the next started activity, and
 * call ApiManager directly. userWithCard builds a ready user through the API, so a test can start
 * past card and password setup. Tests edit the server's db to set balances and statuses that no
 * screen can reach and to read SMS codes. They forward activity results to the caller by hand with
 * receiveResult.
 */
package com.calvaza.playticketbar.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.payment.paypasswordview.Keyboard;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.view.SendRedPacketAc;
import com.calvaza.playticketbar.personal.view.impl.activity.Authentication_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.BalanceActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.IdentityManagement;
import com.calvaza.playticketbar.personal.view.impl.activity.WalletActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.playpasword.PaymentCodeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.RechargeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.Withdraw_MoneyActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.Wq_CurrencyActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCard;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCardInformation;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCardOne;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.ForgetPlayPassword;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.PaymentCode_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.SelectBankCardType;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.TradingParticulars;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.VerifyPhoneBank;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.WithdrawCashDetail;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.YearAuthenticationPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet jobs from their screens: bank cards, pay password, withdrawal, balance and records, recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Refreshed before each test. Tests read SMS codes and edit user records through its db.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Presses each digit on the pay keyboard, whose children are rows of three keys. '1' to '9'
     * map to 0 to 8 and '0' maps to 10, which picks row i/3 and column i%3. So '5' is row 1,
     * column 1, and '0' is row 3, column 1. run(400) then lets the screen react to the last key.
     */
    private static void type(Activity a, String digits) {
        Keyboard k = (Keyboard) a.findViewById(R.id.keyboadd);
        for (char c : digits.toCharArray()) {
            int i = c == '0' ? 10 : c - '1';
            ((ViewGroup) k.getChildAt(i / 3)).getChildAt(i % 3).performClick();
        }
        TestSupport.run(400);
    }

    private static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * String.valueOf turns a missing toast into "null", so equals checks on it never throw.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void expectToast(final String s) throws Exception {
        // The result of runUntil is ignored on purpose. The assertion after it fails with the
        // actual toast text when the wait times out.
        TestSupport.runUntil(5000, () -> toast().equals(s));
        assertEquals(s, toast());
    }

    private static String newCardNo() {
        // The card number is "62220", then a number from TestSupport.newPhone, then "123".
        return "62220" + TestSupport.newPhone() + "123";
    }

    /**
     * Polls TestSupport.next for the activity that from started, for up to 5000. The one-element
     * array carries the result out of the lambda, which can only capture effectively final locals.
     * The caller's variable picks T, so a wrong screen fails with ClassCastException at the
     * assignment, and a timeout returns null.
     */
    private static <T extends Activity> T next(final Activity from) throws Exception {
        final Activity[] got = new Activity[1];
        TestSupport.runUntil(5000, () -> (got[0] = TestSupport.next(from)) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    /**
     * Blocks for the first response and asserts code 1000, with the server's message as the
     * failure text. Returns the data as a String, "null" when there is none.
     */
    private static String call(rx.Observable<? extends com.calvaza.playticketbar.base.bean.BaseEntity<?>> o) {
        com.calvaza.playticketbar.base.bean.BaseEntity<?> e = o.toBlocking().first();
        assertEquals(e.getMessage(), 1000, e.getCode());
        return String.valueOf(e.getData());
    }

    /** A user with one bound card and pay password 123456, made through the app's ApiManager. */
    private UserLoginBean userWithCard(String name) {
        UserLoginBean u = TestSupport.loggedIn(name);
        String phone = TestSupport.newPhone();
        Map<String, String> m = new HashMap<>();
        // Saving the card first yields its cardId, which binding needs together with the SMS code.
        m.put("cardNo", newCardNo());
        m.put("bankId", "1");
        m.put("reservePhone", phone);
        m.put("holderName", name);
        m.put("idCard", "110101199001011234");
        String cardId = String.valueOf(ApiManager.saveBankCard(m).toBlocking().first().getData().getCardId());
        m = new HashMap<>();
        m.put("phone", phone);
        // Requests a code of type 7 for the reserve phone. The server stores it under phone +
        // "/7", the key read just below, so the request must come first.
        m.put("type", "7");
        call(ApiManager.authCodeRequest(Sign.headerMap(m), m));
        m = new HashMap<>();
        m.put("phone", phone);
        m.put("cardId", cardId);
        m.put("code", server.db.smsCodes.get(phone + "/7"));
        call(ApiManager.bindingBankCard(m));
        m = new HashMap<>();
        m.put("pwd", "123456");
        m.put("type", "1");
        // Type "1" with 123456 sets the password. The user in the response is saved, so the local
        // copy carries the new password status.
        UserManager.getInstance().saveUser(ApiManager.secretPwdRequest(m).toBlocking().first().getData());
        return u;
    }

    @Test
    public void addBankCardInStepsAsksForThePayPasswordFirst() throws Exception {
        TestSupport.loggedIn("李四");
        AddBankCard cards = Robolectric.buildActivity(AddBankCard.class).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.bankList);
        // The list starts with one row before any card is added.
        assertTrue(TestSupport.runUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // Clicking row 0 opens step one, with the name filled in from the logged-in user.
        list.getAdapter().getView(0, null, list).performClick();
        AddBankCardOne one = next(cards);
        assertEquals("李四", ((TextView) one.findViewById(R.id.name)).getText().toString());
        text(one, R.id.cardNumber, "1234");
        one.findViewById(R.id.submit).performClick();
        // A 4-digit number is refused before the screen moves on.
        expectToast("银行卡号有误，请核对后再试");
        text(one, R.id.cardNumber, newCardNo());
        one.findViewById(R.id.submit).performClick();
        AddBankCardInformation info = next(one);
        info.findViewById(R.id.banckType).performClick();
        SelectBankCardType select = next(info);
        final ListView banks = (ListView) select.findViewById(R.id.bankType);
        // The bank list from the server has 5 rows. Choosing position 1 and pressing 完成 writes
        // "储蓄卡 中国农业银行" back into the info screen.
        assertTrue(TestSupport.runUntil(5000, () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 5));
        banks.performItemClick(null, 1, 1);
        select.findViewById(R.id.txt_right).performClick();
        assertEquals("储蓄卡 中国农业银行", ((TextView) info.findViewById(R.id.nameType)).getText().toString());
        String phone = TestSupport.newPhone();
        text(info, R.id.phone, phone);
        text(info, R.id.identityCard, "110101199001011234");
        info.findViewById(R.id.submit).performClick();
        VerifyPhoneBank verify = next(info);
        // Submitting the info triggers an SMS. The test waits until the server stores the code
        // under phone/7 before typing it.
        assertTrue(TestSupport.runUntil(5000, () -> server.db.smsCodes.containsKey(phone + "/7")));
        text(verify, R.id.wq_authcode, server.db.smsCodes.get(phone + "/7"));
        verify.findViewById(R.id.submit).performClick();
        PaymentCode_Activity code = next(verify);
        // Entering 123456 and then 123455 gives the mismatch toast and starts the pair over. The
        // two matching entries after it finish the screen.
        type(code, "123456");
        type(code, "123455");
        assertEquals("两次输入的密码不一致", toast());
        type(code, "123456");
        type(code, "123456");
        assertTrue(TestSupport.runUntil(5000, () -> code.isFinishing()));
        // The list grows to two rows with the new card first, and the saved user's secret password
        // status becomes 1.
        assertTrue(TestSupport.runUntil(5000, () -> list.getAdapter().getCount() == 2));
        assertTrue(TestSupport.texts(list.getAdapter().getView(0, null, list)).contains("中国农业银行"));
        assertEquals(1, (int) UserManager.getInstance().getUser().getSecretPasswordStatus());
    }

    @Test
    public void bankTypeDoneWithoutTheBankListAsksForAChoice() throws Exception {
        TestSupport.loggedIn("冯十二");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) TestSupport.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);                     // offline: the list never comes
        SelectBankCardType select = Robolectric.buildActivity(SelectBankCardType.class).setup().get();
        select.findViewById(R.id.txt_right).performClick();          // 完成
        // Pressing 完成 with nothing chosen only shows the prompt and leaves the screen open.
        assertEquals("请选择卡片的类型和所属银行。", toast());
        assertTrue(!select.isFinishing());
    }

    @Test
    public void payPasswordChangeAndForgotten() throws Exception {
        userWithCard("王五");
        PaymentCode_Activity change = Robolectric.buildActivity(PaymentCode_Activity.class,
                new android.content.Intent().putExtra("comInto", "2")).setup().get();
        // comInto "2" opens the change flow. The old password is checked first, so 000000 fails
        // and 123456 passes, and then the new one is entered twice.
        type(change, "000000");
        expectToast("支付密码错误");
        type(change, "123456");
        expectToast("密码校验成功");
        type(change, "654321");
        type(change, "654321");
        assertTrue(TestSupport.runUntil(5000, () -> change.isFinishing()));
        // Checking 654321 through the API with type "2" must return 1000, which proves the server
        // holds the new password.
        Map<String, String> m = new HashMap<>();
        m.put("pwd", "654321");
        m.put("type", "2");
        call(ApiManager.secretPwdRequest(m));

        ForgetPlayPassword forget = Robolectric.buildActivity(ForgetPlayPassword.class).setup().get();
        // The forgot flow sends its code to the username, and the server stores it under phone/8.
        String phone = UserManager.getInstance().getUser().getUsername();
        forget.findViewById(R.id.addAuthCode).performClick();
        expectToast("验证码已发送到您的手机请注意查收！");
        text(forget, R.id.wq_authcode, server.db.smsCodes.get(phone + "/8"));
        text(forget, R.id.identity_card, "110101199001019999");
        forget.findViewById(R.id.registerOK).performClick();
        // A wrong ID number is refused before any reset screen opens.
        expectToast("身份证号码与绑卡信息不符");
        text(forget, R.id.identity_card, "110101199001011234"); // the same SMS code still holds
        forget.findViewById(R.id.registerOK).performClick();
        PaymentCode_Activity reset = next(forget);
        type(reset, "111111");
        type(reset, "111111");
        assertTrue(TestSupport.runUntil(5000, () -> reset.isFinishing()));
        // m still carries type "2", so this confirms that 111111 is now the password.
        m.put("pwd", "111111");
        call(ApiManager.secretPwdRequest(m));
    }

    @Test
    public void withdrawToACardLowersTheBalanceAndShowsItsRecord() throws Exception {
        UserLoginBean u = userWithCard("赵六");
        // No path of the app pays money in here (payments stay unpaid) or completes verification (the fee
        // is unpaid): the test gives the user a balance and the verified status on the server.
        server.db.users.get((long) u.getId()).addProperty("wqMoneyCharge", "500");
        server.db.users.get((long) u.getId()).addProperty("authenticationStatus", 3);
        // The user is fetched again and saved, so the local copy matches the edited server record.
        UserManager.getInstance().saveUser(ApiManager.getInformationRequest().toBlocking().first().getData());

        Wq_CurrencyActivity coins = Robolectric.buildActivity(Wq_CurrencyActivity.class).setup().get();
        final TextView money = (TextView) coins.findViewById(R.id.moneyNumber);
        // The coin screen shows the balance with two decimals.
        assertTrue(TestSupport.runUntil(5000, () -> money.getText().toString().equals("500.00")));
        coins.findViewById(R.id.withdraw).performClick();
        Withdraw_MoneyActivity w = next(coins);
        final TextView card = (TextView) w.findViewById(R.id.withdraw_card);
        assertTrue(TestSupport.runUntil(5000, () -> card.getText().toString().contains("中国工商银行")));
        // A withdrawal of 600 against a balance of 500 gets past the form, and only after the
        // password is entered is it refused with 余额不足.
        text(w, R.id.withdraw_money, "600");
        w.findViewById(R.id.withdraw_submit).performClick();
        PaymentCode_Activity pay = next(w);
        type(pay, "123456");
        expectToast("余额不足");
        // The form stays open after the refusal. Each submit starts a new password screen, so pay
        // is looked up again.
        text(w, R.id.withdraw_money, "200.50");
        w.findViewById(R.id.withdraw_submit).performClick();
        pay = next(w);
        type(pay, "123456");
        WithdrawCashDetail detail = next(w);
        // The detail screen shows 500 - 200.50 = 299.50.
        assertEquals("299.50", ((TextView) detail.findViewById(R.id.wanquanMoney)).getText().toString());
        detail.findViewById(R.id.subitm).performClick();
        // Its button leads back, and the coin screen refreshes to the same 299.50.
        assertTrue(TestSupport.runUntil(5000, () -> money.getText().toString().equals("299.50")));
        ListView records = (ListView) coins.findViewById(R.id.listView);
        View row = records.getAdapter().getView(0, null, records);
        // The newest record comes first and shows the withdrawal as -200.50.
        assertTrue(TestSupport.texts(row).contains("-200.50"));
        row.performClick();
        TradingParticulars particulars = next(coins);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(particulars.getWindow().getDecorView()).contains("提现到中国工商银行")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The balance on the home screen's me tab agrees with the coin screen.
        home.findViewById(R.id.re_user).performClick(); // the me tab
        assertTrue(TestSupport.runUntil(5000, () -> ((TextView) home.findViewById(R.id.wqMoney)).getText().toString().equals("299.50")));
    }

    @Test
    public void rechargeReachesThePaymentWhichAnswersUnpaid() throws Exception {
        UserLoginBean u = TestSupport.loggedIn("钱七");
        Wq_CurrencyActivity coins = Robolectric.buildActivity(Wq_CurrencyActivity.class).setup().get();
        // A fresh user starts at 0.00.
        assertTrue(TestSupport.runUntil(5000, () -> ((TextView) coins.findViewById(R.id.moneyNumber)).getText().toString().equals("0.00")));
        coins.findViewById(R.id.recharge).performClick();
        RechargeActivity r = next(coins);
        assertTrue(TestSupport.texts(r.getWindow().getDecorView()).contains("当前玩券币：0.00"));
        r.findViewById(R.id.recharge_submit).performClick();
        // Submitting with no amount is refused at once.
        assertEquals("请输入正确的充值金额", toast());
        text(r, R.id.recharge_money, "50");
        for (int way : new int[]{R.id.recharge_alipay, R.id.recharge_weixin}) {
            // The toast is reset for each way, so the second wait cannot pass on the first way's
            // toast.
            ShadowToast.reset();
            r.findViewById(way).performClick();
            r.findViewById(R.id.recharge_submit).performClick();
            expectToast("支付失败");
        }
        assertTrue(!r.isFinishing());
        // The server balance is still "0" after both attempts, so no money moved.
        assertEquals("0", server.db.users.get((long) u.getId()).get("wqMoneyCharge").getAsString());
    }

    @Test
    public void verificationShowsTheUserThenTheAnnualFeeStaysUnpaid() throws Exception {
        TestSupport.loggedIn("孙八");
        TrueNameIdentification_Activity intro = Robolectric.buildActivity(TrueNameIdentification_Activity.class).setup().get();
        intro.findViewById(R.id.submit).performClick();
        Authentication_Activity auth = next(intro);
        // The screen shows 未认证 once the user's status has loaded.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(auth.getWindow().getDecorView()).contains("未认证")));
        assertEquals("孙八", ((TextView) auth.findViewById(R.id.name)).getText().toString());
        auth.findViewById(R.id.next).performClick();
        // Pressing next before any material is chosen only shows a prompt.
        expectToast("请选择认证资料后再提交");
        YearAuthenticationPay fee = Robolectric.buildActivity(YearAuthenticationPay.class).setup().get();
        final TextView money = (TextView) fee.findViewById(R.id.moneyInto);
        // The fee screen loads an annual fee of ¥365.00.
        assertTrue(TestSupport.runUntil(5000, () -> money.getText().toString().equals("¥365.00")));
        fee.findViewById(R.id.recharge).performClick();
        expectToast("支付失败");
        // After the failed payment the server still reports status 0.
        assertEquals(0, ApiManager.getInformationRequest().toBlocking().first().getData().getAuthenticationStatus());
    }

    @Test
    public void walletAndBalanceScreensShowTheBalanceAndLeadOn() throws Exception {
        UserLoginBean u = userWithCard("周九");
        server.db.users.get((long) u.getId()).addProperty("wqMoneyCharge", "88");
        server.db.users.get((long) u.getId()).addProperty("authenticationStatus", 3);
        // The API confirms 123456 with type "2", and then a withdrawal of 8 goes to the first
        // bound card. That leaves one record and a balance of 88 - 8 = 80.00.
        Map<String, String> m = new HashMap<>();
        m.put("pwd", "123456");
        m.put("type", "2");
        call(ApiManager.secretPwdRequest(m));
        m = new HashMap<>();
        m.put("cardNo", ApiManager.queryBankCardRequest().toBlocking().first().getData().get(0).getCardNo());
        // The key is spelled "amout", as the request uses it.
        m.put("amout", "8");
        call(ApiManager.addUserWithdraw(m));
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final TextView balance = (TextView) w.findViewById(R.id.textView);
        assertTrue(TestSupport.runUntil(5000, () -> balance.getText().toString().equals("80.00")));
        ListView records = (ListView) w.findViewById(R.id.listView);
        View row = records.getAdapter().getView(0, null, records);
        assertTrue(TestSupport.texts(row).contains("-8.00"));
        row.performClick();
        TradingParticulars particulars = next(w);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(particulars.getWindow().getDecorView()).contains("提现到中国工商银行")));
        // The payment entry only shows a toast and opens nothing.
        w.findViewById(R.id.paymentOnclick).performClick();
        assertEquals("功能正在开发中...", toast());
        TestSupport.run(50); // butterknife lets one click through per looper turn
        w.findViewById(R.id.wanQuanOnclick).performClick();
        assertTrue(TestSupport.next(w) instanceof Wq_CurrencyActivity);
        TestSupport.run(50);
        w.findViewById(R.id.bankOnclick).performClick();
        assertTrue(TestSupport.next(w) instanceof AddBankCard);

        // The balance screen reads the same 80.00 into the recharge screen. Its withdraw button
        // starts the withdrawal form and txt_right starts the wallet.
        BalanceActivity b = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        b.findViewById(R.id.recharge).performClick();
        RechargeActivity recharge = TestSupport.next(b);
        assertEquals("当前玩券币：80.00", ((TextView) recharge.findViewById(R.id.recharge_balance)).getText().toString());
        TestSupport.run(50);
        b.findViewById(R.id.withdraw).performClick();
        assertEquals(Withdraw_MoneyActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        TestSupport.run(50);
        b.findViewById(R.id.txt_right).performClick();
        assertTrue(TestSupport.next(b) instanceof WalletActivity);
    }

    @Test
    public void removeABankCardByLongPress() throws Exception {
        userWithCard("吴十");
        AddBankCard cards = Robolectric.buildActivity(AddBankCard.class).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.bankList);
        // The list starts with two rows here: the card bound in userWithCard plus the row a fresh
        // user already has.
        assertTrue(TestSupport.runUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View row = list.getAdapter().getView(0, null, list);
        row.performLongClick();
        // Cancel closes the dialog and the card stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(2, list.getAdapter().getCount());
        row.performLongClick();
        // OK deletes the card, and a toast confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        expectToast("删除成功");
        assertEquals(1, list.getAdapter().getCount());
        // A fresh screen reloads the list from the server and still shows one row, so the deletion
        // reached the server.
        AddBankCard again = Robolectric.buildActivity(AddBankCard.class).setup().get();
        final ListView list2 = (ListView) again.findViewById(R.id.bankList);
        assertTrue(TestSupport.runUntil(5000, () -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1));
    }

    @Test
    public void redPacketPaidAfterThePayPasswordIsAWalletRecord() throws Exception {
        UserLoginBean u = userWithCard("郑十一");
        // The balance of 50 is set on the server only, and the screen reads it from there.
        server.db.users.get((long) u.getId()).addProperty("wqMoneyCharge", "50");
        SendRedPacketAc send = Robolectric.buildActivity(SendRedPacketAc.class).setup().get();
        final TextView cur = (TextView) send.findViewById(R.id.cur_balance);
        assertTrue(TestSupport.runUntil(5000, () -> cur.getText().toString().equals("当前余额：¥50.00")));
        text(send, R.id.money_packet, "10");
        text(send, R.id.message, "茶钱");
        send.findViewById(R.id.pay_money).performClick();
        // peek reads the request intent without removing it, so next(send) can still find
        // PaymentCodeActivity. The intent is kept to route the result back later.
        android.content.Intent asked = shadowOf(send).peekNextStartedActivityForResult().intent;
        PaymentCodeActivity pay = next(send);
        // The password screen shows the amount as typed and the balance with two decimals.
        assertEquals("￥10", ((TextView) pay.findViewById(R.id.playMoney)).getText().toString());
        assertEquals("￥50.00", ((TextView) pay.findViewById(R.id.balance)).getText().toString());
        type(pay, "000000");
        expectToast("支付密码错误");
        // A wrong password leaves the screen open for another try.
        assertTrue(!pay.isFinishing());
        type(pay, "123456");
        assertTrue(TestSupport.runUntil(5000, () -> pay.isFinishing()));
        // Robolectric does not hand a finished activity's result to its caller. So pay's code and
        // intent are delivered to send by hand, and send then finishes.
        shadowOf(send).receiveResult(asked, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(TestSupport.runUntil(5000, () -> send.isFinishing()));
        // The server balance drops by the packet: 50 - 10 = 40.00.
        assertEquals("40.00", server.db.users.get((long) u.getId()).get("wqMoneyCharge").getAsString());

        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ListView records = (ListView) w.findViewById(R.id.listView);
        // The packet is the only wallet record.
        assertTrue(TestSupport.runUntil(5000, () -> records.getAdapter() != null && records.getAdapter().getCount() == 1));
        View row = records.getAdapter().getView(0, null, records);
        assertTrue(TestSupport.texts(row).contains("-10.00"));
        row.performClick();
        TradingParticulars particulars = next(w);
        // The record's details carry the packet message 茶钱 and the state 已发出.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(particulars.getWindow().getDecorView()).contains("茶钱")));
        assertTrue(TestSupport.texts(particulars.getWindow().getDecorView()).contains("已发出"));
    }

    /** Opens the material picker from the verification screen, takes a photo for one slot (the camera's part) and hands the picture back. */
    private static void shoot(Authentication_Activity auth, int from, String slot) throws Exception {
        auth.findViewById(from).performClick();
        TestSupport.run(50);
        // The click starts the picker for result. Its intent builds IdentityManagement, so the
        // picker gets the same extras as from the screen.
        android.content.Intent toPicker = shadowOf(auth).getNextStartedActivityForResult().intent;
        IdentityManagement im = Robolectric.buildActivity(IdentityManagement.class, toPicker).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The slot is found by its visible text, and the first match is clicked.
        im.getWindow().getDecorView().findViewsWithText(found, slot, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Item d1 in the dialog starts the camera for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.d1).performClick();
        android.content.Intent camera = shadowOf(im).getNextStartedActivityForResult().intent;
        // A 40x30 PNG is written to the EXTRA_OUTPUT path before RESULT_OK, so a real image exists
        // where the camera was told to write.
        File out = new File(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream o = new FileOutputStream(out)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(im).receiveResult(camera, Activity.RESULT_OK, new android.content.Intent());
        // The picker finishes after one photo, and its result is then passed on to the
        // verification screen.
        assertTrue(im.isFinishing());
        shadowOf(auth).receiveResult(toPicker, shadowOf(im).getResultCode(), shadowOf(im).getResultIntent());
    }

    @Test
    public void uploadBothSidesOfTheIdCard() throws Exception {
        TestSupport.loggedIn("冯十二");
        // The extra intoCome "0" is later passed on to the fee screen.
        Authentication_Activity auth = Robolectric.buildActivity(Authentication_Activity.class,
                new android.content.Intent().putExtra("intoCome", "0")).setup().get();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(auth.getWindow().getDecorView()).contains("未认证")));
        shoot(auth, R.id.add, "身份证正面");
        auth.findViewById(R.id.next).performClick();
        // With only the front side there, next is refused.
        assertEquals("身份证认证需要上传正反面照片", toast());
        // A looper turn between clicks, so the picker's button click is not swallowed.
        TestSupport.run(50);
        shoot(auth, R.id.edit, "身份证反面");
        auth.findViewById(R.id.next).performClick();
        // With both sides shot, the upload succeeds and the fee screen opens.
        expectToast("认证图片上传成功,正在审核中！");
        YearAuthenticationPay fee = next(auth);
        assertEquals("0", fee.getIntent().getStringExtra("intoCome"));
        // Opened again without an extra, the screen shows the uploaded picture in img2 and hides
        // the add button.
        Authentication_Activity again = Robolectric.buildActivity(Authentication_Activity.class).setup().get();
        assertTrue(TestSupport.runUntil(5000, () -> again.findViewById(R.id.img2).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.findViewById(R.id.add).getVisibility());
    }
}
