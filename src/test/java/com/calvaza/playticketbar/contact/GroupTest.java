/*
 * Covers group chats built from three friends. It creates a group from two picked friends and
 * checks that picking one friend opens a personal chat instead. It then finds the group in my
 * groups and adds the third friend, reading the server db to check membership. pick clicks a
 * laid-out row by its text and fails with the list's texts when no row matches.
 */
package com.calvaza.playticketbar.contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.view.AddGroupMemberActivity;
import com.calvaza.playticketbar.contact.view.CreateGroupChatActivity;
import com.calvaza.playticketbar.contact.view.MyGroupActivty;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group chat from picked friends, my groups, adding a member. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Only rows currently laid out are searched; the position passed is the first visible position
     * plus the child index, so it stays the adapter position when the list is scrolled.
     */
    private static void pick(ListView lv, String name) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (TestSupport.texts(row).contains(name)) {
                lv.performItemClick(row, lv.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError(name + " not in " + TestSupport.texts(lv));
    }

    @Test
    public void createListAndAddMember() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        befriend(me, TestSupport.loggedIn("李四"));
        befriend(me, TestSupport.loggedIn("王五"));
        befriend(me, TestSupport.loggedIn("赵六"));
        // Verifies me too, since befriend verifies only the side that sends the request.
        Friends.verify(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_address).performClick();
        // Opening the contacts tab fills the local contact database; the wait, with a limit of
        // 20000, ends once it holds all three friends.
        assertTrue(TestSupport.runUntil(20000, () -> ContactDbUtils.getInstance().queryAll().size() == 3));

        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class,
                new Intent(home, CreateGroupChatActivity.class)).setup().get();
        ListView lv = (ListView) create.findViewById(R.id.lv_importcustm);
        // Nothing is picked yet, so confirming only shows the toast.
        create.findViewById(R.id.bt_sure).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        // Search, close it, open it again: the closed search leaves no rows behind.
        create.findViewById(R.id.rl_search).performClick();
        ((EditText) create.findViewById(R.id.ct_seek)).setText("ls");
        TestSupport.run(200);
        ListView found = (ListView) create.findViewById(R.id.lv_search);
        assertTrue(TestSupport.texts(found).contains("李四"));
        create.findViewById(R.id.tv_cancle).performClick();
        TestSupport.run(100);
        create.findViewById(R.id.rl_search).performClick();
        TestSupport.run(100);
        // After cancel and reopen, the results list must no longer show the earlier match.
        assertFalse(TestSupport.texts(found).contains("李四"));
        create.findViewById(R.id.tv_cancle).performClick();
        TestSupport.run(100);
        // The picks are made in the main list after the search is closed.
        pick(lv, "李四");
        pick(lv, "王五");
        create.findViewById(R.id.bt_sure).performClick();
        // With two friends picked, the screen finishes and starts the group chat screen.
        assertTrue(TestSupport.runUntil(5000, create::isFinishing));
        assertEquals(GroupChatMainActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen with only one friend picked starts a personal chat instead of a group.
        CreateGroupChatActivity one = Robolectric.buildActivity(CreateGroupChatActivity.class,
                new Intent(home, CreateGroupChatActivity.class)).setup().get();
        pick((ListView) one.findViewById(R.id.lv_importcustm), "李四");
        one.findViewById(R.id.bt_sure).performClick();
        assertEquals(PersonalChatActivity.class.getName(),
                shadowOf(one).getNextStartedActivity().getComponent().getClassName());

        MyGroupActivty groups = Robolectric.buildActivity(MyGroupActivty.class).setup().get();
        // The group shows under a name joining the creator and the first friend picked.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(groups.findViewById(R.id.lv_managergroup)).contains("张三、李四")));
        long groupId = 0;
        // Leaves groupId at the last key in groups; only one group was created here, so it is that
        // group.
        for (long id : TestSupport.server().db.groups.keySet()) groupId = id;

        Intent intent = new Intent(home, AddGroupMemberActivity.class).putExtra("groupId", "" + groupId);
        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class, intent).setup().get();
        ListView members = (ListView) add.findViewById(R.id.lv_importcustm);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(members).contains("赵六")));
        pick(members, "赵六");
        add.findViewById(R.id.bt_sure).performClick();
        assertTrue(TestSupport.runUntil(5000, add::isFinishing));
        Set<Long> ids = TestSupport.server().db.groupMembers.get(groupId);
        // 4 counts the creator, the two friends picked at creation and the one just added.
        assertEquals(4, ids.size());
    }
}
