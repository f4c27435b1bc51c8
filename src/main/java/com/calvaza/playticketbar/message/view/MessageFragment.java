/*
 * Lists the recent conversations stored in RecentDBUtil and keeps the list current while the
 * fragment is visible. onResume registers the fragment in WebSocketWorker's person and group
 * handler lists, and onPause removes it. Each incoming message posts to refreshHandler, which
 * reloads the whole list from the database. A tap marks the conversation read and opens the
 * matching chat screen; a long press deletes its local data after confirmation.
 */
package com.calvaza.playticketbar.message.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.TimeUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;

/**
 * 消息：最近会话列表（置顶在前，新的在前，未读数），点击进入聊天，长按删除会话。
 */
public class MessageFragment extends BaseFragment implements WebSocketWorker.PersonMessageHandler,
        WebSocketWorker.GroupMessageHandler {

    private RecyclerAdapter<RecentItem> adapter;
    private TextView emptyView;

    /** Socket callbacks arrive off the main thread; the list is reloaded here. */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refresh();
        }
    };

    @Override
    protected int getTitleId() {
        return R.layout.ly_home_title;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_message_recent;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        ((TextView) mRootView.findViewById(R.id.txt_title)).setText("消息");
        mRootView.findViewById(R.id.img_left).setVisibility(View.GONE);
        emptyView = (TextView) mRootView.findViewById(R.id.recent_empty);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recent_list);
        adapter = new RecyclerAdapter<RecentItem>(mContext, R.layout.list_message_item) {
            @Override
            protected void convert(BaseViewHolder helper, final RecentItem item) {
                int unread = item.getUnReadNum();
                helper.setImageUrl(R.id.user_avator, item.getHeadImg());
                // The badge caps at "99+": 120 shows "99+" and 5 shows "5". At 0 it is INVISIBLE,
                // which keeps its layout space.
                helper.setText(R.id.unread_msg_num, unread > 99 ? "99+" : unread + "");
                helper.getView(R.id.unread_msg_num).setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
                // The "unnotify" mark shows when the conversation's notify flag is 1.
                helper.getView(R.id.unnotify).setVisibility(item.getNotify() == 1 ? View.VISIBLE : View.INVISIBLE);
                helper.setText(R.id.user_name, item.getName());
                helper.setText(R.id.user_tag, item.getTag());
                helper.setVisible(R.id.ver, item.getVertify() != 0);
                helper.setText(R.id.message_content, item.getMessage());
                helper.setText(R.id.message_time, TimeUtil.getChatTime(item.getTime()));
                // Pinned rows (top == 1) get the bg2 background and the others white; both cases
                // are set because rows are recycled.
                helper.itemView.setBackgroundColor(getResources().getColor(item.getTop() == 1 ? R.color.bg2 : R.color.white));
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChat(item);
                    }
                });
                helper.setOnItemLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(item);
                        return true;
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDivider(mContext, 0, 0));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing in onPause means callbacks come only while the fragment is
        // resumed. The refresh also picks up messages stored while it was paused.
        WebSocketWorker.pmhList.add(this);
        WebSocketWorker.gmhList.add(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebSocketWorker.pmhList.remove(this);
        WebSocketWorker.gmhList.remove(this);
    }

    /** Reloads the conversations from RecentDBUtil (pinned first, newest first). */
    public void refresh() {
        // refresh is public and may be called before bindView has created the adapter, so it does
        // nothing then.
        if (adapter == null) {
            return;
        }
        adapter.setNewData(RecentDBUtil.getInstance().queryAll());
        emptyView.setVisibility(adapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
    }

    private void openChat(RecentItem item) {
        // recentId is turned into a string for the database keys and the chat extras.
        String id = item.getRecentId() + "";
        Bundle bundle = new Bundle();
        // The action prefix chooses the chat type; an action with neither prefix opens nothing.
        if (item.getAction().startsWith("ws/user/")) {
            // The conversation is marked read before the chat opens, so the unread count is
            // cleared when the list reloads on return.
            PersonMessageDBUtil.getInstance().setReaded(id);
            ContactEntity contact = ContactDbUtils.getInstance().queryByUserId(id);
            // Friend state comes from the local contacts; when none is found, 2 is passed in place
            // of a stored isFriend value.
            bundle.putParcelable("otherUser", new ChatOtherUser(item.getVertify(), id, item.getName(),
                    item.getHeadImg(), item.getTag(), contact != null ? contact.getIsFriend() : 2));
            Util.startActivity(mContext, PersonalChatActivity.class, bundle);
        } else if (item.getAction().startsWith("ws/group/")) {
            GroupMessageDBUtil.getInstance().setReaded(id);
            bundle.putParcelable("groupUser", new GroupOtherUser(id, item.getName(), item.getHeadImg()));
            Util.startActivity(mContext, GroupChatMainActivity.class, bundle);
        }
    }

    private void confirmDelete(final RecentItem item) {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确定删除该会话?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the recent row first, then the stored messages. Any action not
                        // starting with ws/group/ is treated as a private chat here, unlike in
                        // openChat.
                        String id = item.getRecentId() + "";
                        RecentDBUtil.getInstance().delete(id);
                        if (item.getAction().startsWith("ws/group/")) {
                            GroupMessageDBUtil.getInstance().deleteRecent(id);
                        } else {
                            PersonMessageDBUtil.getInstance().deleteRecent(id);
                        }
                        refresh();
                        // The home badge is updated only when the host is HomeActivity.
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).updateNewMsgNum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onPersonMessage(PersonMessageItem messageItem) {
        // The message itself is not used; the list reloads from the database.
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onGroupMessage(GroupMessageItem messageItem) {
        refreshHandler.sendEmptyMessage(0);
    }
}
