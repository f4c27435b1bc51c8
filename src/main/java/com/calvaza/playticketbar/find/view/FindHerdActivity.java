/*
 * Shows the group categories from the presenter as a plain text list. bindView sets the title,
 * installs the tap handler and asks for the categories; getHerdType receives them and either shows
 * an empty page with retry when none arrive, or fills the list and shows the content. A tap opens
 * HerdListActivity with the tapped category's name and id.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;
import com.calvaza.playticketbar.find.presenter.FindHerdPresent;
import com.calvaza.playticketbar.find.view.impl.IFindHerdActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群分类: the group categories; one opens the group list of that category (HerdListActivity).
 */
public class FindHerdActivity extends BaseActivity implements IFindHerdActivityView {
    private FindHerdPresent herdPresent;
    private ListView mListView;
    /**
     * Starts empty so it is never null; getHerdType replaces it as a whole.
     */
    private List<HerdTypeBeban> herdTypes = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return herdPresent = new FindHerdPresent(this);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_find_herd;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "找群", null, -1, null, 0);
        mListView = (ListView) findViewById(R.id.find_herd_type_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's names are built from herdTypes in the same order, so the list
                // position indexes this list directly.
                HerdTypeBeban type = herdTypes.get(position);
                Intent intent = new Intent(FindHerdActivity.this, HerdListActivity.class);
                intent.putExtra("GroupName", type.getName());
                // getId returns a long, so this is a long extra, and the receiver must read it as
                // a long.
                intent.putExtra("GroupId", type.getId());
                startActivity(intent);
            }
        });
        herdPresent.getHerdType();
    }

    @Override
    public void getHerdType(List<HerdTypeBeban> data) {
        // A null result is treated the same as an empty one.
        herdTypes = data == null ? new ArrayList<HerdTypeBeban>() : data;
        if (herdTypes.isEmpty()) {
            showExceptionPage(new OnRetryListener() {
                @Override
                public void onRetry() {
                    // Retry asks the presenter again; its answer comes back through this same
                    // method.
                    herdPresent.getHerdType();
                }
            }, LoadingState.STATE_EMPTY);
            return;
        }
        List<String> names = new ArrayList<>();
        for (HerdTypeBeban type : herdTypes) {
            names.add(type.getName());
        }
        // A fresh adapter each time replaces any earlier list.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        showContentPage();
    }
}
