/*
 * Builds a profile header from inflated item layouts and shows it as the top view of a vertical
 * list. bindView inflates the header and finds its four section containers. It fills them with
 * fixed numbers of rows: two work rows, one education row, two more-information rows and three
 * self-introduction entries. It then attaches the header to a TopicAdapter that has no data and
 * sets up the RecyclerView. No data is requested here, so apart from the education row, each row
 * shows whatever its layout contains by default.
 */
package com.calvaza.playticketbar.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;

public class PersonDetailHomeFragment extends BaseFragment{

    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Vertical and not reversed; it is created in bindView.
     */
    private LinearLayoutManager llm;
    private TopicAdapter adp;

    //HeadView item
    private LinearLayout workExperiences;
    private LinearLayout educationExperiences;
    private LinearLayout moreInformations;
    private LinearLayout selfIntroduction;

    @Override
    public int getContentId() {
        return R.layout.ly_recyclerview;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The header is inflated without a parent and becomes part of the list only through
        // setTopView.
        View headView = ContextUtils.inflate(mContext,R.layout.ly_person_detaill_list_header);
        workExperiences = (LinearLayout) headView.findViewById(R.id.work_experiences);
        educationExperiences = (LinearLayout) headView.findViewById(R.id.education_experiences);
        moreInformations = (LinearLayout) headView.findViewById(R.id.more_informations);
        selfIntroduction = (LinearLayout) headView.findViewById(R.id.self_introduction);

        //添加工作经历
        for (int i = 0; i < 2; i++) {
            View v = ContextUtils.inflate(mContext,R.layout.ly_work_experience_item);
            View divider = (View) v.findViewById(R.id.divider);
            // Of the two rows, only the last one hides its divider. INVISIBLE keeps the divider's
            // space, so the row height stays the same.
            if (i == 1) {
                divider.setVisibility(View.INVISIBLE);
            }
            workExperiences.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        //添加教育经历
        for (int i = 0; i < 1; i++) {
            // The education row reuses the work-experience item layout and fills its place and
            // date_position views with fixed text.
            View v = ContextUtils.inflate(mContext,R.layout.ly_work_experience_item);
            TextView educationPlace = (TextView) v.findViewById(R.id.place);
            TextView educationDataPostion = (TextView) v.findViewById(R.id.date_position);
            View divider = (View) v.findViewById(R.id.divider);

            educationPlace.setText("上海交通大学");
            educationDataPostion.setText("2011.9-2015.6 计算机专业 本科");
            // The single education row is also the last one, so its divider is always hidden.
            divider.setVisibility(View.INVISIBLE);
            educationExperiences.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        //更多信息
        for (int i = 0; i < 2; i++) {
            View v = ContextUtils.inflate(mContext,R.layout.ly_more_information_item);
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView content = (TextView) v.findViewById(R.id.content);
            View divider = (View) v.findViewById(R.id.divider);
            // The last row hides its divider, the same as in the work section.
            if (i == 1) {
                divider.setVisibility(View.INVISIBLE);
            }
            moreInformations.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < 3; i++) {
            // The root of self_introduction_item must be a TextView, or this cast fails.
            TextView tv = (TextView) ContextUtils.inflate(mContext,R.layout.self_introduction_item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each entry gets an x20 left margin, which spaces the entries along the container.
            params.setMargins((int)getResources().getDimension(R.dimen.x20),0,0,0);
            selfIntroduction.addView(tv,params);
        }

        // The adapter starts with no rows, so the list shows only the header.
        adp = new TopicAdapter(this, null, false);
        adp.setTopView(headView);
        llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adp);

    }
}
