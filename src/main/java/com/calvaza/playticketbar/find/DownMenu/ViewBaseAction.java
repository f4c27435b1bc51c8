package com.calvaza.playticketbar.find.DownMenu;

/**
 * 每一个自定义的view都需要实现这个接口
 */
public interface ViewBaseAction {
    //显示内容
    void show();

    //隐藏内容
    void hide();
}
