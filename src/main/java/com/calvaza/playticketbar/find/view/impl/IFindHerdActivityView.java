/*
 * View contract that receives a list of HerdTypeBeban entries from its presenter and declares no
 * failure callback.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;

import java.util.List;

public interface IFindHerdActivityView extends IBaseView {

    void getHerdType(List<HerdTypeBeban> data);
}
