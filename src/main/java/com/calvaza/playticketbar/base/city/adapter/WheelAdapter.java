package com.calvaza.playticketbar.base.city.adapter;

/**
 * Indexed data source: item count, item by index, and index of an item.
 */
public interface WheelAdapter<T> {

	/**
	 * 获取数据源的长度
	 *
	 * @return the items count
	 */
	int getItemsCount();

	/**
	 * 获取当前位置Item的值
	 *
	 * @param index the item index
	 * @return the item data
	 */
	T getItem(int index);

	/**
	 * 获取当前值的下标
	 */
	int indexOf(T item);
}
