/*
 * Shows the add-friend screen as a list view whose only content is a header of entry points, and
 * tapping an entry starts the matching activity. bindView, called by the base activity, runs
 * initView and then initData. initView sets the title, inflates the header and makes this activity
 * the click listener of its entries. onClick routes each click by view id.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.zxing.qr_codescan.MipcaActivityCapture;
import com.calvaza.playticketbar.contact.adapter.AddFriendAdapter;
import com.calvaza.playticketbar.contact.bean.AddFriendBean;
import com.calvaza.playticketbar.find.view.FindPeopleActivity;

import java.util.ArrayList;
import java.util.List;

//添加好友页面
public class AddFriendsActivity extends BaseActivity implements View.OnClickListener{
    private List<AddFriendBean> mFriendBeenList = new ArrayList<>();
    private AddFriendAdapter mAddAdapter;
    @Bind(R.id.addfriend_lv)
    ListView mAddfriendLv;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
    }
    /**
     * The five header views wired here all report to onClick, so a new entry needs both a listener
     * line here and a case there.
     */
    private void initView() {
        TitleManager.showDefaultTitle(this,"添加好友");
        View headerViw = View.inflate(this,R.layout.headerview_newfriend,null);
        headerViw.findViewById(R.id.rl_search).setOnClickListener(this);
        headerViw.findViewById(R.id.addsaofriend_ll_sao).setOnClickListener(this);
        headerViw.findViewById(R.id.addfriend_ll_near).setOnClickListener(this);
        headerViw.findViewById(R.id.addfriend_ll_phone).setOnClickListener(this);
        headerViw.findViewById(R.id.addfriend_ll_fast).setOnClickListener(this);
        // The header is added before setAdapter. When a header exists, the list wraps the adapter
        // at that call, so a null adapter still shows the header row.
        mAddfriendLv.addHeaderView(headerViw);
        mAddfriendLv.setAdapter(null);
    }

    private void initData() {

    }
    @Override
    public int getContentId() {
        return R.layout.activity_add_friends;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addsaofriend_ll_sao:
                startActivity(new Intent(mContext, MipcaActivityCapture.class));
                break;
            case R.id.addfriend_ll_near:
                break;
            case R.id.addfriend_ll_phone:
                startActivity(new Intent(App.context,AddFdByPhoneActivity.class));
                break;
            // The quick-add entry and the search bar below both open FindPeopleActivity.
            case R.id.addfriend_ll_fast:
                startActivity(new Intent(App.context,FindPeopleActivity.class));
                break;
            case R.id.rl_search:
                startActivity(new Intent(App.context,FindPeopleActivity.class));
                break;
        }
    }
}
