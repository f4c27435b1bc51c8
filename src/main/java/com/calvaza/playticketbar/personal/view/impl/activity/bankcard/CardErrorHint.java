/*
 * Static hint screen for a card number that is invalid or does not exist: it sets its title and
 * inflates its layout, with no presenter, bound views or input handling.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.os.Bundle;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;

/**
 * 卡号错误提示
 */
public class CardErrorHint extends BaseActivity {
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "提示（卡号不合法或不存在）");
    }

    @Override
    public int getContentId() {
        return R.layout.activity_card_error_hint;
    }
}
