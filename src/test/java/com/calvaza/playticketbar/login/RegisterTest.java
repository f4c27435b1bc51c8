/*
 * Registers a new account from LoginHomeActivity through RegisterActivityView. A bad phone is
 * refused locally. A good phone starts the code button's countdown and has the server store a code
 * under phone/1. A wrong code is rejected by the server; the right code with password and invite
 * code registers, logs in and opens PerfectionDatumActivityView.
 */
package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.login.view.impl.PerfectionDatumActivityView;
import com.calvaza.playticketbar.login.view.impl.RegisterActivityView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calvaza.playticketbar.login.Screens.click;
import static com.calvaza.playticketbar.login.Screens.press;
import static com.calvaza.playticketbar.login.Screens.toast;
import static com.calvaza.playticketbar.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register with phone, SMS code, password and an invite code, then on to the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void codeCountdownThenRegisterOpensTheProfile() throws Exception {
        LoginHomeActivity start = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        click(start, "注册");
        Activity reg = TestSupport.next(start);
        assertTrue(reg instanceof RegisterActivityView);
        TextView code = (TextView) reg.findViewById(R.id.addAuthCode);

        // A seven-digit number is refused with a toast and no countdown, so the code button stays
        // enabled.
        type(reg, R.id.wq_phone, "1380013");
        press(code);
        assertEquals("请输入正确的手机号码！", toast());
        assertTrue(code.isEnabled());

        String phone = TestSupport.newPhone();
        type(reg, R.id.wq_phone, phone);
        press(code);
        // After a valid number the button turns into a countdown. Accepting 60, 59 or 58 seconds
        // allows ticks that pass during the up to 8000 ms wait, and the button stays disabled
        // while counting.
        assertTrue(TestSupport.runUntil(8000, () -> code.getText().toString().matches(" (60|59|58) S ")));
        assertEquals("验证码已发送到您的手机请注意查收！", toast());
        assertFalse(code.isEnabled());
        String sent = TestSupport.server().db.smsCodes.get(phone + "/1");

        // Picks a six-digit code that differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(reg, R.id.wq_authcode, sent.equals("000000") ? "111111" : "000000");
        type(reg, R.id.wq_passNew, "password1");
        type(reg, R.id.wq_activation, "INV42");
        press(reg, R.id.submitRegister);
        assertTrue(TestSupport.runUntil(5000, () -> toast().equals("验证码错误")));

        type(reg, R.id.wq_authcode, sent);
        press(reg, R.id.submitRegister);
        // The server answers asynchronously. On success the session holds the new phone, and the
        // server keeps INV42 as the account's inviteCode.
        assertTrue(TestSupport.runUntil(5000, () -> toast().equals("注册成功")));
        assertEquals(phone, UserManager.getInstance().getUser().getMobile());
        long id = TestSupport.server().db.phones.get(phone);
        assertEquals("INV42", TestSupport.server().db.users.get(id).get("inviteCode").getAsString());
        Activity profile = TestSupport.next(reg);
        assertTrue(profile instanceof PerfectionDatumActivityView);
        // The profile screen is recognised by its first visible text.
        assertTrue(TestSupport.texts(profile.getWindow().getDecorView()).startsWith("完善资料\n"));
    }
}
