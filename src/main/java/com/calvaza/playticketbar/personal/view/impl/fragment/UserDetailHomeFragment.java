/*
 * Shows a user's profile in sections: work experience, education, more details and a
 * self-introduction, each with an edit icon. Data arrives through addJob, addcation and addMore,
 * and each one either builds a new adapter or hides its section when the list is null or empty.
 * updateAdapter switches edit mode. It stores the flag in showTrueType so adapters created later
 * start in the same mode, refreshes existing adapters, and shows or hides the four edit icons,
 * whose taps open the matching editor screens. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.calvaza.playticketbar.personal.view.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.personal.adapter.EducationAdapter;
import com.calvaza.playticketbar.personal.adapter.JobAdapter;
import com.calvaza.playticketbar.personal.adapter.MoreAdapter;
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.bean.JobBean;
import com.calvaza.playticketbar.personal.bean.WorkExperience;
import com.calvaza.playticketbar.personal.view.IUserDetailHomeFragment;
import com.calvaza.playticketbar.personal.view.impl.activity.EditPerfectionDatumActivityView;
import com.calvaza.playticketbar.personal.view.impl.activity.Edit_Self_introduction;
import com.calvaza.playticketbar.personal.view.impl.activity.Education_ExperienceActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.Job_ExperienceActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.List;

public class UserDetailHomeFragment extends BaseFragment implements IUserDetailHomeFragment {
  private EducationAdapter cationList;
  private JobAdapter jobList;
  private MoreAdapter MoreList;
  @Bind(R.id.listView1)
  ListView listView1;
  @Bind(R.id.listView2)
  ListView listView2;
  @Bind(R.id.listView3)
  ListView listView3;
  @Bind(R.id.jobEdit)
  ImageView jobEdit;
  @Bind(R.id.job)
  RelativeLayout job;
  @Bind(R.id.educationEdit)
  ImageView educationEdit;
  @Bind(R.id.education)
  RelativeLayout education;
  @Bind(R.id.moreEdit)
  ImageView moreEdit;
  @Bind(R.id.more)
  RelativeLayout more;
  @Bind(R.id.introductionEdit)
  ImageView introductionEdit;
  @Bind(R.id.introduction)
  RelativeLayout introduction;
  @Bind(R.id.introductionText)
  public TextView introductionText;
  @Bind(R.id.list1Lin)
  View list1Lin;
  @Bind(R.id.list2Lin)
  View list2Lin;

  private UserPersonDetailActivity activityUi;
  /**
   * Last edit-mode flag passed to updateAdapter; it stays false until the first call, so adapters
   * built before then start without edit controls.
   */
  private boolean showTrueType;

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  public void bindView(Bundle savedInstanceState) {
    // The edit icons start hidden, and only updateAdapter(true) shows them.
    jobEdit.setVisibility(View.GONE);
    educationEdit.setVisibility(View.GONE);
    moreEdit.setVisibility(View.GONE);
    introductionEdit.setVisibility(View.GONE);
    // The cast requires the host activity to be a UserPersonDetailActivity; any other host throws
    // ClassCastException here.
    activityUi = ((UserPersonDetailActivity) getActivity());
  }

  @Override
  public int getContentId() {
    return R.layout.userdetailhomefragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds against the view that super.onCreateView inflated; the annotated fields stay null
    // until this line runs.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void updateAdapter(boolean isShowTrue) {
    showTrueType = isShowTrue;
    // Adapters with no rows are skipped and keep their old mode, but the stored flag still reaches
    // adapters that addJob or addcation create later.
    if (jobList != null && jobList.getCount() > 0) {
      jobList.showEdit(isShowTrue);
      jobList.notifyDataSetChanged();
    }
    if (cationList != null && cationList.getCount() > 0) {
      cationList.showEdit(isShowTrue);
      cationList.notifyDataSetChanged();
    }
    // MoreAdapter is only redrawn and receives no edit flag.
    if (MoreList != null && MoreList.getCount() > 0) {
      MoreList.notifyDataSetChanged();
    }

    if (isShowTrue) {
      jobEdit.setVisibility(View.VISIBLE);
      educationEdit.setVisibility(View.VISIBLE);
      moreEdit.setVisibility(View.VISIBLE);
      introductionEdit.setVisibility(View.VISIBLE);
    } else {
      jobEdit.setVisibility(View.GONE);
      educationEdit.setVisibility(View.GONE);
      moreEdit.setVisibility(View.GONE);
      introductionEdit.setVisibility(View.GONE);
    }
  }
  /**
   * 填充工作经验
   *
   * @param list
   */
  @Override
  public void addJob(List<WorkExperience> list) {
    // Null and empty lists are handled alike: the list and its list1Lin companion view are both
    // hidden.
    if (list != null && list.size() > 0) {
      listView1.setVisibility(View.VISIBLE);
      list1Lin.setVisibility(View.VISIBLE);
      jobList = new JobAdapter(getActivity(), list);
      // Applies the stored mode, so a list that loads after updateAdapter matches the icons'
      // current state.
      jobList.showEdit(showTrueType);
      listView1.setAdapter(jobList);
    } else {
      listView1.setVisibility(View.GONE);
      list1Lin.setVisibility(View.GONE);
    }
  }

  /**
   * 填充教育经历
   *
   * @param list
   */
  @Override
  public void addcation(List<EducationExperience> list) {
    if (list != null && list.size() > 0) {
      listView2.setVisibility(View.VISIBLE);
      list2Lin.setVisibility(View.VISIBLE);
      cationList = new EducationAdapter(getActivity(), list);
      cationList.showEdit(showTrueType);
      listView2.setAdapter(cationList);
    } else {
      listView2.setVisibility(View.GONE);
      list2Lin.setVisibility(View.GONE);
    }
  }

  /**
   * 填充完善资料
   *
   * @param list
   */
  @Override
  public void addMore(List<JobBean> list) {
    // Unlike the other two sections, this one has no companion view to toggle and no edit mode to
    // pass.
    if (list != null && list.size() > 0) {
      listView3.setVisibility(View.VISIBLE);
      MoreList = new MoreAdapter(getActivity(), list);
      listView3.setAdapter(MoreList);
    } else {
      listView3.setVisibility(View.GONE);
    }

  }

  @OnClick({R.id.jobEdit, R.id.educationEdit, R.id.moreEdit, R.id.introductionEdit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.jobEdit:
        startActivity(new Intent(getActivity(), Job_ExperienceActivity.class));
        break;
      case R.id.educationEdit:
        startActivity(new Intent(getActivity(), Education_ExperienceActivity.class));
        break;
      case R.id.moreEdit:
        startActivity(new Intent(getActivity(), EditPerfectionDatumActivityView.class));
        break;
      case R.id.introductionEdit:
        // Reads the introduction currently shown, so the editor can open with it filled in.
        String content = introductionText.getText().toString();
        Intent intent = new Intent(getActivity(), Edit_Self_introduction.class);
        // The extra is added only for non-empty text, so the editor gets no "content" key when the
        // introduction is blank.
        if (content != null && !content.equals("")) {
          intent.putExtra("content", content);
        }
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
