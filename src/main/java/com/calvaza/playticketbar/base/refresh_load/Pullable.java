package com.calvaza.playticketbar.base.refresh_load;

/**
 * Return false from either method to turn that pull direction off entirely.
 */
public interface Pullable {
	
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接返回false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	public boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接返回false
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	public boolean canPullUp();
}
