/*
 * Covers both password flows against the server: the forgot-password screen opened from login, and
 * ForgetPsswordActivityView opened directly with a phone extra. The shared setPassword helper
 * requests an SMS code and reads it from the server's smsCodes. It enters the code, checks the
 * local length rule, submits, and checks the new password in the server's passwords map.
 */
package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.ForgetPsswordActivityView;
import com.calvaza.playticketbar.login.view.impl.LoginActivityView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calvaza.playticketbar.TestSupport.app;
import static com.calvaza.playticketbar.login.Screens.press;
import static com.calvaza.playticketbar.login.Screens.toast;
import static com.calvaza.playticketbar.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reset the password from the login screen, or change it from account security, with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * The code is looked up under phone/type. The type depends on the entry point: 4 from the
     * forgot-password screen and 2 from the change screen, as the two calls below pass. The
     * 5-character "short" must be refused before the real password is sent.
     */
    private void setPassword(Activity screen, String phone, String type, String password) throws Exception {
        press(screen, R.id.addAuthCode);
        assertTrue(TestSupport.runUntil(5000, () -> toast().equals("验证码已发送到您的手机请注意查收！")));
        type(screen, R.id.wq_authcode, TestSupport.server().db.smsCodes.get(phone + "/" + type));
        type(screen, R.id.wq_passNew, "short");
        press(screen, R.id.registerOK);
        assertEquals("请输入8-16位密码！", toast());
        type(screen, R.id.wq_passNew, password);
        press(screen, R.id.registerOK);
        // The screen finishes only after the server accepts, so finishing is polled first and the
        // success toast is checked afterwards.
        assertTrue(TestSupport.runUntil(5000, () -> screen.isFinishing()));
        assertEquals("密码修改成功", toast());
        // Maps the phone to the user id through the server's phones table, then reads that id's
        // stored password.
        long id = TestSupport.server().db.phones.get(phone);
        assertEquals(password, TestSupport.server().db.passwords.get(id));
    }

    @Test
    public void resetFromLoginAndChangeFromAccountSecurity() throws Exception {
        UserLoginBean user = TestSupport.loggedIn("赵六");
        LoginActivityView login = Robolectric.buildActivity(LoginActivityView.class).setup().get();
        press(login, R.id.forgetPassword);
        Activity reset = TestSupport.next(login);
        assertTrue(TestSupport.texts(reset.getWindow().getDecorView()).startsWith("忘记密码\n"));
        type(reset, R.id.wq_phone, TestSupport.newPhone());
        press(reset, R.id.addAuthCode);
        // A number with no account is refused by the server before any code is sent.
        assertTrue(TestSupport.runUntil(5000, () -> toast().equals("该手机号未注册")));
        type(reset, R.id.wq_phone, user.getMobile());
        setPassword(reset, user.getMobile(), "4", "newpass123");

        // The phone extra switches the screen to change mode: a different title, and a disabled
        // phone field prefilled with that number.
        Intent change = new Intent(app(), ForgetPsswordActivityView.class).putExtra("phone", user.getMobile());
        Activity screen = Robolectric.buildActivity(ForgetPsswordActivityView.class, change).setup().get();
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).startsWith("修改密码\n"));
        assertFalse(screen.findViewById(R.id.wq_phone).isEnabled());
        assertEquals(user.getMobile(), ((TextView) screen.findViewById(R.id.wq_phone)).getText().toString());
        setPassword(screen, user.getMobile(), "2", "changed456");
    }
}
