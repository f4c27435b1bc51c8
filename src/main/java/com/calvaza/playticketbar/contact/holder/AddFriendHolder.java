/*
 * Shows one add-friend suggestion row. BasicHolder's constructor inflates item_addfriend and
 * ButterKnife fills the @Bind fields. bindData then writes the bean's name and loads an avatar.
 * Taps on five of the views arrive at onClick, and each tap only shows a short toast; nothing is
 * sent or stored.
 */
package com.calvaza.playticketbar.contact.holder;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.contact.bean.AddFriendBean;

import java.util.List;

public class AddFriendHolder extends BasicHolder<AddFriendBean> {

    @Bind(R.id.freco_ic)
    SimpleDraweeView mFrecoIc;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_firm)
    TextView mTvFirm;
    @Bind(R.id.iv_isvip)
    ImageView mIvIsvip;
    @Bind(R.id.tv_where)
    TextView mTvWhere;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.bt_add)
    Button mBtAdd;

    @Override
    protected View inflateView() {
        // Inflated with the application context and no parent, so the view has no layout params
        // until an adapter attaches it.
        View view = View.inflate(App.context, R.layout.item_addfriend, null);
        return view;
    }

    @Override
    public void bindData(AddFriendBean addFriendBean, int position, List<AddFriendBean> list) {
        mTvName.setText(addFriendBean.getName());
        // The image URI is a constant rather than a value from addFriendBean; only the name text
        // depends on the bean.
        Uri uri = Uri.parse("http://img1.cache.netease.com/cnews/2015/2/11/201502111211117e169_550.jpg");
        mFrecoIc.setImageURI(uri);
    }

    @OnClick({R.id.tv_name, R.id.freco_ic, R.id.tv_firm, R.id.iv_isvip, R.id.bt_add})
    public void onClick(View view) {
        // Each case matches one id from the @OnClick list. The where and job views have no case
        // because they have no listener.
        switch (view.getId()) {
            case R.id.tv_name:
                ToastUtils.showShort(App.context, "这是我的名字");
                break;
            case R.id.freco_ic:
                ToastUtils.showShort(App.context, "别点我的头");
                break;
            case R.id.tv_firm:
                ToastUtils.showShort(App.context, "这是我的公司");
                break;
            case R.id.iv_isvip:
                ToastUtils.showShort(App.context, "我是Vip");
                break;
            case R.id.bt_add:
                ToastUtils.showShort(App.context, "加我为好友");
                break;
        }
    }



}
