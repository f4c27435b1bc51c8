package com.calvaza.playticketbar.base.widget.pickerview.adapter;

/**
 * 滚轮适配器
 * 负责展示滚轮的对应的内容
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);
    
    /**
     * Gets the index of an item.
     *
     * @param o 与滚轮上的内容相同的对象
     * @return the item index
     */
    int indexOf(T o);
}
