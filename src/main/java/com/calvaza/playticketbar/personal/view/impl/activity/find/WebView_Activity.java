package com.calvaza.playticketbar.personal.view.impl.activity.find;

import android.os.Bundle;
import android.text.TextUtils;

import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.find.view.FindLoadWebViewActivity;

/**
 * The web screen of FindLoadWebViewActivity (extra "url") titled by the extra "title" (adverts,
 * pushes, the terms page); without a title it keeps "发现".
 */
public class WebView_Activity extends FindLoadWebViewActivity {

    @Override
    public void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            TitleManager.showBlueTitle(this, title, null, -1, null, 0);
        }
    }
}
