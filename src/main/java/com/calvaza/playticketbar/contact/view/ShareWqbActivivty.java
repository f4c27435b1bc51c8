/*
 * Shows a list of recent chats to share to, plus a row that opens friend selection instead.
 * bindView sets the title, reads the logged-in user and builds a vertical list whose adapter fills
 * each row from a RecentItem. Tapping a row marks that conversation read in the local message
 * store. It then opens either a one-to-one chat screen or a group chat screen, depending on the
 * item's action string. getContentId names the layout the bound views come from.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.TimeUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;

/**
 *   功能描述：分享到玩劵吧
 */
public class ShareWqbActivivty extends BaseActivity implements
        View.OnClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Logged-in user, captured once when the view is bound.
     */
    private UserLoginBean myUser;
    @Bind(R.id.choose)
    RelativeLayout choose;
    LinearLayoutManager layoutManager;
    /**
     * Row adapter; its convert override defines both the row contents and what a tap on the row
     * does.
     */
    RecyclerAdapter<RecentItem> adapter;

    @Override
    public BasePresenter getPresenter() {
        // Returns null because the screen has no presenter; its behaviour lives in the adapter and
        // the click handler.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(ShareWqbActivivty.this, "分享给玩劵吧好友");
        choose.setOnClickListener(this);
        myUser = UserManager.getInstance().getUser();
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new RecyclerAdapter<RecentItem>(mContext, R.layout.list_message_item) {
            @Override
            protected void convert(BaseViewHolder helper, final RecentItem item) {
                helper.setImageUrl(R.id.user_avator, item.getHeadImg());
                helper.setText(R.id.unread_msg_num, item.getUnReadNum() + "");
                // The do-not-disturb marker shows only when notify equals 1; any other value hides
                // it but keeps its space, since INVISIBLE is used rather than GONE.
                helper.getView(R.id.unnotify).setVisibility(item.getNotify() == 1 ? View.VISIBLE : View.INVISIBLE);
                helper.getView(R.id.unread_msg_num).setVisibility(item.getNotify() == 1 ? View.VISIBLE : View.INVISIBLE);
                // This later call sets the badge's final visibility from the unread count alone: a
                // count of 3 shows it and 0 hides it, whatever notify is.
                helper.getView(R.id.unread_msg_num).setVisibility(item.getUnReadNum() > 0 ? View.VISIBLE : View.INVISIBLE);
                helper.setText(R.id.user_name, item.getName());
                helper.setText(R.id.user_tag, item.getTag());
                // The verification mark shows for any non-zero vertify value.
                helper.setVisible(R.id.ver, !(item.getVertify() == 0));
                helper.setText(R.id.message_content, item.getMessage());
                helper.setText(R.id.message_time, TimeUtil.getChatTime(item.getTime()));
                helper.setVisible(R.id.ver, !(item.getVertify() == 0));
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An action matching neither chat route leaves the tap without effect.
                        if (item.getAction().equals("ws/user/chat")) {
                            //更新对方消息至已读
                            PersonMessageDBUtil.getInstance().setReaded("" + item.getRecentId());
                            // The chat partner is rebuilt from the row: the numeric recent ID
                            // becomes the user ID string, and the last argument is passed as 2.
                            ChatOtherUser otherUser = new ChatOtherUser(item.getVertify(), item.getRecentId() + "",
                                    item.getName(), item.getHeadImg(), item.getTag(), 2);
                            Bundle bundle = new Bundle();
                            // Sent with putParcelable under the key otherUser, so ChatOtherUser
                            // must stay Parcelable.
                            bundle.putParcelable("otherUser", otherUser);
                            Util.startActivity(mContext, PersonalChatActivity.class, bundle);
                        } else if (item.getAction().equals("ws/group/chat")) {
                            // Group rows are marked read in the group message store, the
                            // counterpart of the personal store used above.
                            GroupMessageDBUtil.getInstance().setReaded(item.getRecentId() + "");
                            GroupOtherUser groupOtherUser = new GroupOtherUser(item.getRecentId() + "",
                                    item.getName(), item.getHeadImg());
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("groupUser", groupOtherUser);
                            Util.startActivity(mContext, GroupChatMainActivity.class, bundle);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_sharewqb;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose:
                // The choose row opens friend selection as a separate screen, and this activity
                // stays on the back stack.
                startActivity(new Intent(ShareWqbActivivty.this, ChooseFriendActivity.class));
                break;
        }
    }
}
