/*
 * Contract for the profile screen's entered fields. After a successful submit,
 * PerfectionDatumActivityPresenter reads getIndustry1 and getIndustry2 to build the industry name
 * and to pass both beans on.
 */
package com.calvaza.playticketbar.login.view;

import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.login.bean.IndustryBean;

public interface IPerfectionDatumActivityView extends IBaseView {

    String getName ();
    String getIndustry ();
    IndustryBean getIndustry1();
    IndustryBean getIndustry2();
    String getCorporation();
    String getProfession();
    String getProvince();
    String getCity();
    String getCounty();
}
