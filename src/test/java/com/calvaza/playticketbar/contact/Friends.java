/*
 * Test helpers shared by the contact tests: marking a user verified in the server db, making two
 * users friends through the app's own ApiManager calls, and unwrapping server answers. befriend
 * swaps UserManager's user between the two sides, so each call is made as the right party.
 */
package com.calvaza.playticketbar.contact;

import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test setup: real-name verification on the server, and a friendship made through the app's ApiManager. */
final class Friends {
    private Friends() {
    }

    static void verify(UserLoginBean u) {
        // Writes authenticationStatus 3 straight into the user's record in the server db, skipping
        // the app.
        TestSupport.server().db.users.get(u.getId()).addProperty("authenticationStatus", 3);
    }

    /** b asks me, I pass; I stay the app's user. */
    static void befriend(UserLoginBean me, UserLoginBean b) {
        // Only b, the side sending the request, is verified here.
        verify(b);
        UserManager.getInstance().saveUser(b);
        Map<String, String> m = new HashMap<>();
        m.put("fid", "" + me.getId());
        m.put("resource", "2");
        check(ApiManager.addFriends(Sign.headerMap(m), m).toBlocking().first());
        UserManager.getInstance().saveUser(me);
        Map<String, String> h = new HashMap<>();
        // Takes the first request returned for me and accepts it by sending its id with state "2".
        List<NewFriendBean> list = check(ApiManager.getNewFriend(Sign.headerMap(h)).toBlocking().first());
        m = new HashMap<>();
        m.put("id", "" + list.get(0).getId());
        m.put("state", "2");
        check(ApiManager.dealFriends(Sign.headerMap(m), m).toBlocking().first());
    }

    static <T> T check(BaseEntity<T> answer) {
        // Any code other than 1000 fails the test with the code and message; otherwise the
        // answer's data is returned.
        if (answer.getCode() != 1000) throw new AssertionError(answer.getCode() + " " + answer.getMessage());
        return answer.getData();
    }
}
