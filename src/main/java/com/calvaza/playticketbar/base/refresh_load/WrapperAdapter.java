package com.calvaza.playticketbar.base.refresh_load;

import android.support.v7.widget.RecyclerView;

/**
 * 包裹适配器的接口
 * 
 */
 public interface WrapperAdapter {
    /** 获取已经包装的适配器  */
     RecyclerView.Adapter getWrappedAdapter();
}
