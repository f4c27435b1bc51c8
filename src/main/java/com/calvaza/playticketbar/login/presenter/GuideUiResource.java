/*
 * Supplies the guide screens: three guide images, no remote URLs, and the Intent that leads from
 * the guide to LoginHomeActivity.
 */
package com.calvaza.playticketbar.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;

public class GuideUiResource {
    public static int nuber = 5;

    public int[] ids ={
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
    };

    public String[] urls = null;

    /**
     * Building the Intent also stores false under "fiastInstall", so this call has a side effect
     * even if the Intent is never started.
     */
    public Intent intent(Context context){
        //首次安装
        SharedPreferencesUtils.setBoolean(context,"fiastInstall", false);
        return new Intent(context, LoginHomeActivity.class);
    }


    //欢迎页图片地址
    public static String welcomeImg(){
        return "http://pic.qiantucdn.com/58pic/18/28/25/50M58PICtvc_1024.jpg";
    }

}
