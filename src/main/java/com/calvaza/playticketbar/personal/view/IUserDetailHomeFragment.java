/*
 * Declares callbacks, on top of IBaseView, for a view that is handed lists of EducationExperience,
 * WorkExperience and JobBean items, plus a boolean through updateAdapter.
 */
package com.calvaza.playticketbar.personal.view;

import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.bean.JobBean;
import com.calvaza.playticketbar.personal.bean.WorkExperience;

import java.util.List;

public interface IUserDetailHomeFragment extends IBaseView {
     void addcation(List<EducationExperience> data);
     void addJob(List<WorkExperience> data);
     void addMore(List<JobBean> data);
     void updateAdapter(boolean need);
}
