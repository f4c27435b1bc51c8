/*
 * Screen titled 找人 with a three-dot image on the right of the default title bar; it supplies no
 * presenter and uses the activity_find__people layout.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.find;

import android.os.Bundle;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;

public class Find_People_Activity extends BaseActivity {


    @Override
    public BasePresenter getPresenter() {
        // Returning null means this screen gives its base class no presenter.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitleRightImg(this, "找人", R.mipmap.sandian);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_find__people;
    }


}
