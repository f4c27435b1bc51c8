/*
 * Shows the comment-writing screen: it inflates ly_hair_comment and sets a title bar reading 发评论
 * with an exit icon and a 发布 action.
 */
package com.calvaza.playticketbar.home.view;

import android.os.Bundle;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;

/**
 * @Description:发表评论
 */
public class HairCommentActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.ly_hair_comment;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        TitleManager.showTitle(this,"发评论",null,R.mipmap.exit,
                "发布",0,-1,0xFF2A2A2A);
    }

}
