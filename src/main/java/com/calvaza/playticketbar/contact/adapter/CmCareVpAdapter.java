/*
 * Pager adapter that serves a fixed list of fragments and builds icon-and-title tab views for
 * them. The page count comes from the titles list, so the fragment list and the icon array need at
 * least as many entries as there are titles, or getItem and getTabView go out of range.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.view.BaseFragment;

import java.util.List;

public class CmCareVpAdapter extends FragmentPagerAdapter {

  private List<String> mTitles;
    private List<BaseFragment> mFragments;
    private Context mContext;
    private int[] mIcon;


    public CmCareVpAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments,int[] icon,Context context ) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
        this.mIcon = icon;
        this.mContext = context;

    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }


    /**
     * Inflates a fresh cmcare_tab view on each call and sets the title and icon for the given
     * position.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cmcare_tab, null);
        TextView tab_title = (TextView) view.findViewById(R.id.tv_cmcare);
        tab_title.setText(mTitles.get(position));

        ImageView iv_cmcare = (ImageView) view.findViewById(R.id.iv_cmcare);
        iv_cmcare.setImageResource(mIcon[position]);
        return view;
    }




}
