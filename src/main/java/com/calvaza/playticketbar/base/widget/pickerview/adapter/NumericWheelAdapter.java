package com.calvaza.playticketbar.base.widget.pickerview.adapter;

/**
 * 数字滚轮适配器
 */
 public class NumericWheelAdapter implements WheelAdapter {

    /**
     * 默认最大值
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**
     * 默认最小值
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    //最小值
    private int minValue;

    //最大值
    private int maxValue;

     /**
      * When set, one extra slot follows maxValue.
      */
     private boolean showZhiJin;

     private boolean showYear;

    /**
     * 默认构造器
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE,false,false);
    }

    /**
     * 构造器
     * 
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue,boolean showZhiJin,boolean showYear) {
        this.minValue = minValue;
        this.maxValue = maxValue;
         this.showZhiJin=showZhiJin;
        this.showYear=showYear;
    }

    @Override
    public Object getItem(int index) {
        // An index outside the range returns 0.
        Object i=0;
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            if (showZhiJin){
                if (showYear) {
                    // The extra last slot shows "至今" when showYear is set, otherwise an empty
                    // string.
                    i = index == getItemsCount() - 1 ? "至今" : value;
                }else {
                    i= index == getItemsCount() - 1 ? "" : value;
                }
            }else {
                i=value;
            }
        }

        return i;
    }

    @Override
    public int getItemsCount() {
        // E.g. min 2000, max 2020 gives 21 items, or 22 with the extra slot.
        return showZhiJin? maxValue - minValue +2:maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        // "至今" and "" give the last index; anything else must be an Integer or the cast
        // throws.
        int i= o.equals("至今")?getItemsCount()-1:(o.equals("")?getItemsCount()-1:((int) o - minValue));
        return i;
    }
}
