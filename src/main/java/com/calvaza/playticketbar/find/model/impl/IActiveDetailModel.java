package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.PraiseEntity;
import com.calvaza.playticketbar.home.bean.ShareEntity;

import java.util.List;
import java.util.Map;

/**
 * 页面名称：發現界面的Model层
 */
public interface IActiveDetailModel extends BaseModel {
    /**
     * 获取活动详情
     * @param map
     * @param callBack
     */
    void FindActiveDetail(Map<String, String> map, ApiCallBack<FindActiveListResult> callBack);

    /**
     * 报名参加活动
     *
     * @param map
     * @param callBack
     */
    void FindActiveApply(Map<String, String> map, ApiCallBack<String> callBack);

    /**
     * 获取活动详情喜欢列表
     *
     * @param objectMap
     * @param callBack
     */
    void getEventPariseList(Map<String, Object> objectMap, ApiCallBack<List<PraiseEntity>> callBack);

    /**
     * 获取活动详情评论列表
     *
     * @param parms
     * @param callBack
     */
    void getEventCommentList(Map<String, Object> parms, ApiCallBack<List<CommentEntity>> callBack);

    /**
     * 获取活动详情的分享列表
     *
     * @param parms
     * @param callBack
     */
    void getEventShareList(Map<String, Object> parms, ApiCallBack<List<ShareEntity>> callBack);
}
