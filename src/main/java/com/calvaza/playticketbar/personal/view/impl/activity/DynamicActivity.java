/*
 * Menu screen for dynamics and topics. It sets a blue title bar and binds eight entries through
 * ButterKnife. Depending on the clicked entry's id, onClick starts MyHairDynamicActivity,
 * MyJoinDynamicActivity, MyActiveActivity or MyDemandActivity.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;

/**
 * 动态和话题
 */
public class DynamicActivity extends BaseActivity {


    @Override
    public BasePresenter getPresenter() {
        // Returns null because this screen works without a presenter.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        TitleManager.showBlueTitle(DynamicActivity.this, "动态", null, -1, null, 0);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding follows super.onCreate so that the layout from getContentId can be searched for
        // the eight click targets.
        super.onCreate(savedInstanceState);
        //控件绑定
        ButterKnife.bind(this);
    }


    @OnClick({R.id.myIssueDynamic, R.id.myParticipationDynamic, R.id.dynamicInform,
            R.id.myIssueTopic, R.id.myParticipationTopic, R.id.topicInform, R.id.myActivity, R.id.myDemand})
    public void onClick(View view) {
        // Each case matches one of the ids listed in @OnClick. Adding an entry needs its id both
        // in that list and here, otherwise the binder never calls onClick for it or the default
        // branch ignores it.
        switch (view.getId()) {
            case R.id.myIssueDynamic://我发布的动态
                // Each navigating case starts a new activity and leaves this one on the back
                // stack.
                startActivity(new Intent(DynamicActivity.this, MyHairDynamicActivity.class));
                break;
            case R.id.myParticipationDynamic://我参与的动态
                startActivity(new Intent(DynamicActivity.this, MyJoinDynamicActivity.class));
                break;
            case R.id.dynamicInform://动态通知
                break;
            case R.id.myIssueTopic://我发布的话题
                break;
            case R.id.myParticipationTopic://我参与的话题
                break;
            case R.id.topicInform://话题通知
                break;
            case R.id.myActivity://我参与的活动
                startActivity(new Intent(DynamicActivity.this, MyActiveActivity.class));
                break;
            case R.id.myDemand://我的需求
                startActivity(new Intent(DynamicActivity.this, MyDemandActivity.class));
                break;
            default:
                break;
        }
    }

}
