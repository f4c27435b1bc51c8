/*
 * Shows one group and lets the user manage it. bindView wires the views and sets the pin and mute
 * switches from RecentDBUtil, and onResume calls load, which asks GroupChatDetailPresenter for a
 * page of members. Results come back through firstData, loadData or onException. firstData sets
 * the manager flag, which decides whether the editor opens, members can be removed and the manage
 * and transfer rows appear. Removal, transfer and quit each confirm first, then post through
 * submit and either reload page 1 or finish with RESULT_QUIT.
 */
package com.calvaza.playticketbar.message.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.contact.view.AddGroupMemberActivity;
import com.calvaza.playticketbar.home.view.impl.INormalView;
import com.calvaza.playticketbar.message.bean.GroupChatDetailEntity;
import com.calvaza.playticketbar.message.bean.GroupClasses;
import com.calvaza.playticketbar.message.bean.GroupDetail;
import com.calvaza.playticketbar.message.bean.GroupUser;
import com.calvaza.playticketbar.message.chat.bean.User;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.message.presenter.GroupChatDetailPresenter;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群聊详情：群资料、成员（分页）、移出成员、转让群主、二维码、群管理、置顶和免打扰、退群。
 * Started for a result with "groupId": result 34 with "groupName" after a rename, 51 after quitting.
 */
public class GroupChatDetailAc extends BaseActivity implements INormalView<GroupChatDetailEntity>,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set by firstData when a reload shows a name other than openedName; the new name goes in the
     * "groupName" extra.
     */
    public static final int RESULT_RENAMED = 34;
    /**
     * Set only after the server accepts the exit and the local recent and message records for the
     * group are deleted.
     */
    public static final int RESULT_QUIT = 51;
    /**
     * Sent as pageSize and also used by updateMore to decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Read from the "groupId" extra; it is used as the request parameter and as the key for the
     * local recent and message tables.
     */
    private String groupId;
    /**
     * Latest entity from firstData; it is null until a page-1 load succeeds, so the info row click
     * checks it before opening the editor.
     */
    private GroupChatDetailEntity detail;
    /** The group name of the first load; a different name later is a rename. */
    private String openedName;
    /**
     * Last page requested. onException steps it back when a later page fails, so the next "more"
     * tap asks for the same page again: pageNo 2 fails, drops to 1, and the tap loads 2 again.
     */
    private int pageNo = 1;
    /**
     * Recomputed on every firstData. It stays false until then, so long press and the info row do
     * nothing before the first load.
     */
    private boolean manager;
    private RecyclerAdapter<User> memberAdapter;
    private TextView moreMembers;
    private SwitchButton topSwitch;
    private SwitchButton notifySwitch;

    @Override
    public int getContentId() {
        return R.layout.ly_group_chat_detail;
    }

    @Override
    public BasePresenter getPresenter() {
        return new GroupChatDetailPresenter();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "群聊详情");
        groupId = getIntent().getStringExtra("groupId");
        moreMembers = (TextView) findViewById(R.id.group_more_members);
        topSwitch = (SwitchButton) findViewById(R.id.group_top);
        notifySwitch = (SwitchButton) findViewById(R.id.group_notify);
        // Both switches are set before their listeners are attached, so the initial values do not
        // fire onCheckedChanged and write the same flags back.
        topSwitch.setChecked(RecentDBUtil.getInstance().isTop(groupId));
        notifySwitch.setChecked(RecentDBUtil.getInstance().isNotify(groupId));
        topSwitch.setOnCheckedChangeListener(this);
        notifySwitch.setOnCheckedChangeListener(this);
        // These rows share this activity as click listener and are dispatched by id in onClick.
        int[] clickable = {R.id.group_info_row, R.id.group_more_members, R.id.group_add_member,
                R.id.group_qrcode, R.id.group_manage, R.id.group_transfer, R.id.group_quit};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        memberAdapter = new RecyclerAdapter<User>(mContext, R.layout.ly_group_member_item) {
            @Override
            protected void convert(BaseViewHolder helper, final User item) {
                // Each cell shows the avatar and real name; a tap opens that user's page with
                // "userId".
                helper.setImageUrl(R.id.member_avator, item.getHeading());
                helper.setText(R.id.member_name, item.getTrueName());
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", item.getUserId());
                        Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
                    }
                });
                // Returning false when removal is not allowed leaves the long press unconsumed.
                helper.setOnItemLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only a manager removes members, and never himself.
                        if (!manager || UserManager.getInstance().getUserId().equals(item.getUserId())) {
                            return false;
                        }
                        removeMember(item);
                        return true;
                    }
                });
            }
        };
        RecyclerView members = (RecyclerView) findViewById(R.id.group_members);
        // Five avatars per row. Nested scrolling is turned off so the grid does not take part in
        // nested scrolling with its parent.
        members.setLayoutManager(new GridLayoutManager(mContext, 5));
        members.setNestedScrollingEnabled(false);
        members.setAdapter(memberAdapter);
    }

    @Override
    protected void onResume() {
        // Always restarts at page 1, so any extra member pages loaded earlier are dropped on
        // return.
        super.onResume();
        // Reloaded on every return, so edits, new members and managers show at once.
        load(1);
    }

    /**
     * pageNo is stored before the request so onException knows which page failed. Only page 1
     * shows the full loading page; later pages keep the current grid visible.
     */
    private void load(int page) {
        pageNo = page;
        if (page == 1) {
            showExceptionPage(mRetryListener, LoadingState.STATE_LOADING);
        }
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pageNo", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        ((GroupChatDetailPresenter) mPresenter).loadGroupChatDetail(params);
    }

    /**
     * Retry always starts over from page 1.
     */
    private OnRetryListener mRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            load(1);
        }
    };

    @Override
    public boolean checkNet() {
        return NetWorkUtil.isNetWorkConnected(mContext);
    }

    /**
     * Handles a fresh load. It replaces the grid with a copy of the page's users, so the adapter
     * list is separate from the entity's list.
     */
    @Override
    public void firstData(GroupChatDetailEntity data, boolean isLoadMore) {
        detail = data;
        showContentPage();
        GroupDetail group = data.getGroup();
        // A missing purview counts as not a manager.
        manager = data.getGroupPurview() != null && data.getGroupPurview().getIsManageGroup() == 1;
        if (group != null) {
            FrecsoUtils.loadImage(group.getImage(), (SimpleDraweeView) findViewById(R.id.group_detail_avator));
            ((TextView) findViewById(R.id.group_detail_name)).setText(group.getName());
            ((TextView) findViewById(R.id.group_detail_no)).setText("群号：" + group.getGroupNo());
            ((TextView) findViewById(R.id.group_member_count)).setText("群成员(" + group.getCurrentGroupPeople() + ")");
            // The first successful load records the name, and later loads compare against it.
            // Opened as "A", renamed to "B" in EditGroupActivity, then reloaded on resume: "B"
            // differs from "A", so RESULT_RENAMED carries "B". Renaming back to "A" resets the
            // result to RESULT_CANCELED. A null name on the first load leaves openedName null, so
            // the next load records it instead.
            if (openedName == null) {
                openedName = group.getName();
            } else if (!openedName.equals(group.getName())) {
                setResult(RESULT_RENAMED, new Intent().putExtra("groupName", group.getName()));
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        // Managing and transferring are offered only to managers.
        findViewById(R.id.group_manage).setVisibility(manager ? View.VISIBLE : View.GONE);
        findViewById(R.id.group_transfer).setVisibility(manager ? View.VISIBLE : View.GONE);
        List<User> users = members(data);
        memberAdapter.setNewData(new ArrayList<>(users));
        updateMore(users);
    }

    /**
     * Appends the next page to the grid; the "more" row then depends on this page's size alone.
     */
    @Override
    public void loadData(GroupChatDetailEntity data, boolean isLoadMore) {
        List<User> users = members(data);
        memberAdapter.addData(users);
        memberAdapter.notifyDataSetChanged();
        updateMore(users);
    }

    /**
     * Never returns null: a missing groupUser or user list gives an empty list, so the size check
     * and the adapter calls are safe to make.
     */
    private List<User> members(GroupChatDetailEntity data) {
        GroupUser groupUser = data.getGroupUser();
        return groupUser == null || groupUser.getUsers() == null ? new ArrayList<User>() : groupUser.getUsers();
    }

    /** A full page means there may be more members. */
    private void updateMore(List<User> page) {
        // With exactly 20 members, page 1 is full and the row shows; page 2 then returns 0 users
        // and the row hides.
        moreMembers.setVisibility(page.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    /**
     * A page-1 failure replaces the content with the error page and its retry. A later page only
     * rolls pageNo back and shows a toast, keeping the members already loaded.
     */
    @Override
    public void onException(LoadingState state) {
        if (pageNo == 1) {
            showExceptionPage(mRetryListener, state);
        } else {
            pageNo--;
            ToastUtils.showShort(mContext, "加载失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Built for every click; only the activity-starting cases use it.
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        switch (v.getId()) {
            case R.id.group_info_row:
                // Only a manager with a loaded detail opens the editor. It passes the group and a
                // copy of its classes, or an empty list when there are none.
                if (manager && detail != null && detail.getGroup() != null) {
                    Intent intent = new Intent(mContext, EditGroupActivity.class);
                    intent.putExtra("groupDetail", detail.getGroup());
                    intent.putParcelableArrayListExtra("groupClasses", detail.getGroupClasses() == null
                            ? new ArrayList<GroupClasses>() : new ArrayList<>(detail.getGroupClasses()));
                    startActivity(intent);
                }
                break;
            case R.id.group_more_members:
                // Advances pageNo before the reply arrives; a failure rolls it back in
                // onException.
                load(pageNo + 1);
                break;
            case R.id.group_add_member:
                Util.startActivity(mContext, AddGroupMemberActivity.class, bundle);
                break;
            case R.id.group_qrcode:
                Util.startActivity(mContext, GroupChatQrCodeActivity.class, bundle);
                break;
            case R.id.group_manage:
                Util.startActivity(mContext, ManageGroupActivity.class, bundle);
                break;
            case R.id.group_transfer:
                transferOwner();
                break;
            case R.id.group_quit:
                quitGroup();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.group_top) {
            RecentDBUtil.getInstance().updateTop(groupId, isChecked ? 1 : 0);
        } else if (buttonView.getId() == R.id.group_notify) {
            RecentDBUtil.getInstance().updateNotify(groupId, isChecked ? 1 : 0);
        }
    }

    /**
     * Asks for confirmation, posts the removal, then reloads page 1 so the grid and the member
     * count drop the user.
     */
    private void removeMember(final User user) {
        confirm("确定将" + user.getTrueName() + "移出群聊?", new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("groupId", groupId);
                params.put("userId", user.getUserId());
                submit(ApiManager.deleteGroupMember(params), new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(mContext, "已移出群聊");
                        load(1);
                    }
                });
            }
        });
    }

    /** Loads the members who may take the group over, then transfers it to the one picked. */
    private void transferOwner() {
        // Does not use submit, whose callback only takes BaseEntity<String>; here the reply
        // carries a GroupUser list, so it repeats the same loading and code handling.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        LoadManager.showLoad(mContext, "正在加载...");
        ApiManager.initGroupUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<GroupUser>>() {
                    @Override
                    public void call(BaseEntity<GroupUser> response) {
                        LoadManager.dismissLoad();
                        // SUCCESS opens the picker, even with no data, which pickNewOwner treats
                        // as no candidates. INVOIDTOKEN goes to AppManager.startLoninHome, and any
                        // other code shows the server's message.
                        if (response.getCode() == Constant.SUCCESS) {
                            pickNewOwner(response.getData() == null ? null : response.getData().getUsers());
                        } else if (response.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(response.getCode());
                        } else {
                            ToastUtils.showShort(mContext, response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(mContext, "服务器错误!");
                    }
                });
    }

    /**
     * Drops the current user from the list. The names array is built in the same order as
     * candidates, so the dialog's index maps straight back: users [me, A, B] give candidates [A,
     * B], and tapping index 1 picks B.
     */
    private void pickNewOwner(List<User> users) {
        final List<User> candidates = new ArrayList<>();
        if (users != null) {
            for (User user : users) {
                if (!UserManager.getInstance().getUserId().equals(user.getUserId())) {
                    candidates.add(user);
                }
            }
        }
        // A null list, or one holding only the current user, stops here without a dialog.
        if (candidates.isEmpty()) {
            ToastUtils.showShort(mContext, "群内没有其他成员");
            return;
        }
        String[] names = new String[candidates.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = candidates.get(i).getTrueName();
        }
        new AlertDialog.Builder(mContext).setTitle("选择新群主").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final User user = candidates.get(which);
                confirm("确定将群主转让给" + user.getTrueName() + "?", new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("groupId", groupId);
                        params.put("userId", user.getUserId());
                        submit(ApiManager.transferGroupUser(params), new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(mContext, "转让成功");
                                // Reloading page 1 recomputes manager, so the manage and transfer
                                // rows follow whatever purview the server now reports.
                                load(1);
                            }
                        });
                    }
                });
            }
        }).show();
    }

    /**
     * Only after the server accepts the exit does it delete the group's recent row and stored
     * messages, set RESULT_QUIT and finish. setResult comes before finish so the caller receives
     * it.
     */
    private void quitGroup() {
        confirm("确定删除并退出该群?", new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("groupId", groupId);
                submit(ApiManager.exitGroupChat(params), new Runnable() {
                    @Override
                    public void run() {
                        RecentDBUtil.getInstance().delete(groupId);
                        GroupMessageDBUtil.getInstance().deleteRecent(groupId);
                        setResult(RESULT_QUIT);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * onYes runs only on the positive button; the negative button has no listener and just closes
     * the dialog.
     */
    private void confirm(String message, final Runnable onYes) {
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onYes.run();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Sends a request answered with a plain message; 1000 runs onOk, others show the server's message. */
    private void submit(Observable<BaseEntity<String>> request, final Runnable onOk) {
        // With no network it shows a toast and returns before any loading dialog opens.
        if (!checkNet()) {
            ToastUtils.showShort(mContext, "没有网络！");
            return;
        }
        LoadManager.showLoad(mContext, "正在提交...");
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> response) {
                        // The loading dialog is dismissed first on both the success and the error
                        // path, so it never stays open after a reply.
                        LoadManager.dismissLoad();
                        if (response.getCode() == Constant.SUCCESS) {
                            onOk.run();
                        } else if (response.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(response.getCode());
                        } else {
                            ToastUtils.showShort(mContext, response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(mContext, "服务器错误!");
                    }
                });
    }
}
