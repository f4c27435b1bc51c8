/*
 * Builds the discover tab: it sets the shared title, wires four entry rows to their screens and
 * asks the presenter for banner advertisements. The presenter answers through getLBImage, which
 * turns the ads into a picture list and hands both lists to ViewPageSteUp. The presenter field is
 * created in getPresenter and used in bindView, so getPresenter must run first.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.ViewPage.my.ViewPageSteUp;
import com.calvaza.playticketbar.find.bean.Imager;
import com.calvaza.playticketbar.find.presenter.FindFragmentPresent;
import com.calvaza.playticketbar.find.view.impl.IFindFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现: the advertisement banner over the entries to activities, demands, groups and people.
 */
public class FindFrament extends BaseFragment implements IFindFragmentView, View.OnClickListener {
    /**
     * Set by getPresenter and used by bindView; null before getPresenter runs.
     */
    private FindFragmentPresent findPresent;

    @Override
    protected int getTitleId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_find;
    }

    @Override
    public BasePresenter getPresenter() {
        return findPresent = new FindFragmentPresent(mContext);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // A tab of the home screen: its own title, no back button.
        ((TextView) mRootView.findViewById(R.id.txt_title)).setText("发现");
        mRootView.findViewById(R.id.img_left).setVisibility(View.GONE);
        mRootView.findViewById(R.id.find_ll_active).setOnClickListener(this);
        mRootView.findViewById(R.id.find_ll_demand).setOnClickListener(this);
        mRootView.findViewById(R.id.find_ll_herd).setOnClickListener(this);
        mRootView.findViewById(R.id.find_ll_people).setOnClickListener(this);
        // The result comes back through getLBImage, not as a return value.
        findPresent.getLBImage();
    }

    @Override
    public void getLBImage(List<Imager> imagers) {
        // ViewPageSteUp needs at least one picture, and a screen still there.
        if (imagers == null || imagers.isEmpty() || getActivity() == null) {
            return;
        }
        // Pictures are added in the same order as imagers, so picture i belongs to advertisement
        // i.
        List<String> pictures = new ArrayList<>();
        for (Imager imager : imagers) {
            pictures.add(imager.getAdvertisePic());
        }
        new ViewPageSteUp(getActivity(), pictures, imagers);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
            case R.id.find_ll_active:
                target = ActivtyActivity.class;
                break;
            case R.id.find_ll_demand:
                target = DemandActivity.class;
                break;
            case R.id.find_ll_herd:
                target = FindHerdActivity.class;
                break;
            // Only the four rows above get this listener, so the default branch is reached by
            // find_ll_people.
            default:
                target = FindPeopleActivity.class;
                break;
        }
        // Each target screen is started from mContext with no extras.
        startActivity(new Intent(mContext, target));
    }
}
