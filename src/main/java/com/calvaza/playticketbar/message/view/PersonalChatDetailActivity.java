/*
 * Shows chat settings for one other user. On open, it reads that user from the launch intent and
 * loads the pin and notify flags from RecentDBUtil into two switches. It lists the user as a
 * single row. Flipping either switch writes the new flag straight back to RecentDBUtil. Tapping
 * the group view opens CreateGroupChatActivity, and tapping the row's avatar opens
 * UserPersonDetailActivity.
 */
package com.calvaza.playticketbar.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.view.CreateGroupChatActivity;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

public class PersonalChatDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @Bind(R.id.topMsg)
    SwitchButton topMsg;

    @Bind(R.id.notifyMsg)
    SwitchButton notifyMsg;

    @Bind(R.id.group)
    TextView group;

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Set once in bindView and read again by onCheckedChanged, so every flag write is keyed by
     * this user's id.
     */
    ChatOtherUser otherUser;
    RecyclerAdapter<ChatOtherUser> adp;

    @Override
    public int getContentId() {
        return R.layout.ly_chat_detail;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this,"聊天详情");
        // The intent must carry a non-null "otherUser" parcelable, because getUserId is called on
        // it right away.
        otherUser = getIntent().getParcelableExtra("otherUser");
        topMsg.setChecked(RecentDBUtil.getInstance().isTop(otherUser.getUserId()));
        notifyMsg.setChecked(RecentDBUtil.getInstance().isNotify(otherUser.getUserId()));

        // Each bound row shows the avatar, name and tag, and shows the verified badge for any
        // non-zero getIsVertify value.
        adp = new RecyclerAdapter<ChatOtherUser>(mContext, R.layout.ly_chat_detail_item) {
            @Override
            protected void convert(BaseViewHolder helper, final ChatOtherUser item) {
                helper.setImageUrl(R.id.avator,item.getUserHeading());
                helper.setText(R.id.name,item.getUserName());
                helper.setText(R.id.tag,item.getTag());
                helper.setVisible(R.id.ver,item.getIsVertify() != 0);

                helper.setOnClickListener(R.id.avator, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        // Appending "" turns the id into a string, since the detail screen reads
                        // "userId" as a string extra.
                        bundle.putString("userId", item.getUserId()+"");
                        Util.startActivity(mContext, UserPersonDetailActivity.class,bundle);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new LinearDivider(mContext,0,0));
        recyclerView.setAdapter(adp);
        // The adapter holds only this one user, so the list always has exactly one row.
        adp.add(otherUser);

        // The listeners are attached after the initial setChecked calls, so loading the stored
        // flags does not fire onCheckedChanged and write the same values back.
        topMsg.setOnCheckedChangeListener(this);
        notifyMsg.setOnCheckedChangeListener(this);
    }
    @OnClick({R.id.group})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.group:
                startActivity(new Intent(mContext,CreateGroupChatActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.topMsg:
                // Reads the switch's current state instead of the isChecked argument and stores 1
                // when checked and 0 otherwise. For example, turning pinning on calls
                // updateTop(userId, 1).
                RecentDBUtil.getInstance().updateTop(otherUser.getUserId(),!topMsg.isChecked() ? 0 : 1);
                break;
            case R.id.notifyMsg:
                RecentDBUtil.getInstance().updateNotify(otherUser.getUserId(),!notifyMsg.isChecked() ? 0 : 1);
                break;
        }
    }
}
