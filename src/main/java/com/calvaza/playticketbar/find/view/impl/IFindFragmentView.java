/*
 * View contract for the find tab fragment, which receives a list of Imager entries through
 * getLBImage.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.Imager;

import java.util.List;

public interface IFindFragmentView extends IBaseView {

    void getLBImage(List<Imager> imagers);
}
