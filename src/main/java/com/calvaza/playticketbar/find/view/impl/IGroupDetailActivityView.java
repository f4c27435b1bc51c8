/*
 * View contract for the group detail screen, which receives one GroupInfoBean and declares no
 * failure callback.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.GroupInfoBean;

public interface IGroupDetailActivityView extends IBaseView {

    void getGroupDetail(GroupInfoBean bean);
}
