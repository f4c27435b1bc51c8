/*
 * Industry list view that also reports the outcome of a cancel and hands back the cancelled entity
 * on success.
 */
package com.calvaza.playticketbar.home.view.impl;

import com.calvaza.playticketbar.home.bean.IndustryEntity;

import java.util.List;

public interface IFollowIndustryView extends INormalView<List<IndustryEntity>> {
    void onCancelSucc(String msg, IndustryEntity entity);

    void onCancelFail(String msg);
}
