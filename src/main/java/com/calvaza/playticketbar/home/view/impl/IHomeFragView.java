/*
 * Dynamic list view that also shows the located city and address, reports location errors and
 * opens a popup.
 */
package com.calvaza.playticketbar.home.view.impl;

import com.calvaza.playticketbar.home.bean.DynamicEntity;

import java.util.List;

public interface IHomeFragView extends INormalView<List<DynamicEntity>> {
    void showLocation(String city, String address);

    void locationError(int i, String s);

    void showPopWindow();
}
