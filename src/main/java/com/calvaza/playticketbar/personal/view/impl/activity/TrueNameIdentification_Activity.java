/*
 * Shows the real-name verification screen. It adds itself to AppManager through addActivityLogin,
 * sets the title, and fills the list with eight fixed benefit entries built in code, each with a
 * title, a description and an icon, shown through TrueNameAdapter. The submit button opens
 * Authentication_Activity with the extra "intoCome" set to "0". No presenter or network call is
 * involved.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.TrueNameAdapter;
import com.calvaza.playticketbar.personal.bean.JobBean;

import java.util.ArrayList;
import java.util.List;

//我的--实名认证
public class TrueNameIdentification_Activity extends BaseActivity {
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Created on each getData call from a new list, so it shares no list with other code.
     */
    private TrueNameAdapter adapter;
    @Bind(R.id.submit)
    Button submit;

    @Override
    public int getContentId() {
        return R.layout.activity_true_name_identification;
    }
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showDefaultTitle(this, "实名认证");
        getData();
    }

    @OnClick(R.id.submit)
    public void onClick() {
        Intent intent = new Intent(this,Authentication_Activity.class);
        // The extra is the string "0", not an int, so the receiving screen must read it as a
        // string.
        intent.putExtra("intoCome","0");
        startActivity(intent);
    }
    private void getData() {
        // Entries appear in the order they are added; the number at the start of each title is
        // part of the fixed text and not derived from position, so reordering means renumbering by
        // hand.
        List<JobBean> jobList = new ArrayList<>();
        jobList.add(new JobBean("1.专属标志","加V认证，获得影响力", R.mipmap.vname));
        jobList.add(new JobBean("2.分享奖励","推荐好友认证，获得人脉分享奖励", R.mipmap.sharename));
        jobList.add(new JobBean("3.找人找群","极速找人、找群；玩券人脉圈", R.mipmap.finpeople));
        jobList.add(new JobBean("4.人脉特权","人脉数最大可达1000人", R.mipmap.renmairentequan));
        jobList.add(new JobBean("5.建群特权","建群数最大可达20个，每个群成员上限500人", R.mipmap.quntequan));
        jobList.add(new JobBean("6.活动发布","可发起活动，邀请用户", R.mipmap.activitypublic));
        jobList.add(new JobBean("7.需求发布","可发布或寻找需求，商机一键在手", R.mipmap.pulic));
        jobList.add(new JobBean("8.商品发布","可发布商品，寻找经销商，享最优资源", R.mipmap.goodsrelease));
        adapter = new TrueNameAdapter(this,jobList);
        listView.setAdapter(adapter);
    }
}
