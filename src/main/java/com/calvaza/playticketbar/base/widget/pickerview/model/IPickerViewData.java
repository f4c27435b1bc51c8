package com.calvaza.playticketbar.base.widget.pickerview.model;

/**
 * 选择器视图数据接口
 */
public interface IPickerViewData {

    /**
     * 在选择器中显示的文本
     * @return 在选择器中显示的文本
     */
    public String getPickerViewText();
}
