package com.calvaza.playticketbar.login;

import com.calvaza.playticketbar.login.view.impl.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void launcherLayoutInflates() {
        assertNotNull(Robolectric.buildActivity(WelcomeActivity.class).setup().get().getWindow().getDecorView());
    }
}
