/*
 * Walks the phone-and-password login. LoginHomeActivity opens LoginActivityView. Bad input is
 * answered with a toast straight away, a wrong password draws the server's toast, and the right
 * password stores the server's token and opens HomeActivity. A second login, after the server
 * marks the user registerStatus 1, lands on PerfectionDatumActivityView instead.
 */
package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.LoginActivityView;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.login.view.impl.PerfectionDatumActivityView;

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
import static org.junit.Assert.assertTrue;

/** Login with phone and password, from the login home screen: home for a complete profile, else the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void badInputIsRefusedThenLoginGoesHome() throws Exception {
        // loggedIn creates the server account. logout then ends the session, so LoginHomeActivity
        // starts logged out while the account and its mobile remain for the login below.
        UserLoginBean user = TestSupport.loggedIn("李四");
        UserManager.getInstance().logout();
        LoginHomeActivity start = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        click(start, "登录");
        Activity login = TestSupport.next(start);
        assertTrue(login instanceof LoginActivityView);
        assertTrue(TestSupport.texts(login.getWindow().getDecorView()).startsWith("登录\n"));

        // Each row pairs with the toast at the same index in said. The rows are: both fields
        // empty, a seven-digit phone, a 5-character password, and an 18-character one; the last
        // two fall outside the 8-16 range.
        String[][] bad = {{"", ""}, {"1380013", "password1"}, {user.getMobile(), "short"},
                {user.getMobile(), "password1password1"}};
        String[] said = {"账号和密码不能为空！", "请输入正确的手机号码！", "请输入8-16位密码！", "请输入8-16位密码！"};
        for (int i = 0; i < bad.length; i++) {
            type(login, R.id.wq_user, bad[i][0]);
            type(login, R.id.wq_pass, bad[i][1]);
            press(login, R.id.submit);
            // These toasts are checked with no polling, so the checks must happen locally, before
            // any request.
            assertEquals(said[i], toast());
        }
        type(login, R.id.wq_user, user.getMobile());
        type(login, R.id.wq_pass, "password2");
        press(login, R.id.submit);
        // The server rejects the wrong password, so its toast is polled for. The submit button
        // must be enabled again so the user can retry.
        assertTrue(TestSupport.runUntil(5000, () -> toast().equals("账号或密码错误")));
        assertTrue(login.findViewById(R.id.submit).isEnabled());

        type(login, R.id.wq_pass, "password1");
        press(login, R.id.submit);
        assertTrue(TestSupport.runUntil(5000, () -> UserManager.getInstance().isLogin()));
        // The session must hold exactly the token the server keeps for this user.
        assertEquals(TestSupport.server().db.users.get(user.getId()).get("token").getAsString(),
                UserManager.getInstance().getToken());
        assertTrue(TestSupport.next(login) instanceof HomeActivity);

        // Registered but with no profile yet (status 1): on to the profile screen.
        TestSupport.server().db.users.get(user.getId()).addProperty("registerStatus", 1);
        // A fresh LoginActivityView prefills wq_user with the last mobile used, so only the
        // password is typed.
        LoginActivityView again = Robolectric.buildActivity(LoginActivityView.class).setup().get();
        assertEquals(user.getMobile(), ((TextView) again.findViewById(R.id.wq_user)).getText().toString());
        type(again, R.id.wq_pass, "password1");
        press(again, R.id.submit);
        // The test waits until the logged-in user reports registerStatus 1 before expecting the
        // profile screen.
        assertTrue(TestSupport.runUntil(5000, () -> UserManager.getInstance().getUser().getRegisterStatus() == 1));
        assertTrue(TestSupport.next(again) instanceof PerfectionDatumActivityView);
    }
}
