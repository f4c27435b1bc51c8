/*
 * Holds the results of one combined search as five arrays, one for each kind of result: dynamics,
 * activities, demands, players and groups. Activities and demands share the FindActiveListResult
 * type, and each array stays null until its setter runs.
 */
package com.calvaza.playticketbar.find.bean;

import com.calvaza.playticketbar.home.bean.DynamicEntity;

public class SearchAllResutl {
    /**
     * 动态列表数据
     * */
    private DynamicEntity[] dyList;
    /**
     * 活动列表数据
     * */
    private FindActiveListResult[] evList;
    /**
     * 需求列表数据
     * */
    private FindActiveListResult[] deList;
    /**
     * 玩家列表数据
     * */
    private FindSearchPeopleResult.PeopleDetailResult[] uList;
    /**
     * 群组列表数据
     * */
    private FindSearchHerdResult.items[] gList;


    public DynamicEntity[] getDyList() {
        return dyList;
    }

    public void setDyList(DynamicEntity[] dyList) {
        this.dyList = dyList;
    }

    public FindActiveListResult[] getEvList() {
        return evList;
    }

    public void setEvList(FindActiveListResult[] evList) {
        this.evList = evList;
    }

    public FindActiveListResult[] getDeList() {
        return deList;
    }

    public void setDeList(FindActiveListResult[] deList) {
        this.deList = deList;
    }

    /**
     * These accessor names keep the lower-case letter that follows get and set, as in getuList and
     * setgList, so callers must use these exact spellings.
     */
    public FindSearchPeopleResult.PeopleDetailResult[] getuList() {
        return uList;
    }

    public void setuList(FindSearchPeopleResult.PeopleDetailResult[] uList) {
        this.uList = uList;
    }

    public FindSearchHerdResult.items[] getgList() {
        return gList;
    }

    public void setgList(FindSearchHerdResult.items[] gList) {
        this.gList = gList;
    }
}
