/*
 * Shows a bottom sheet of number wheels for a date and time and hands the chosen Date to a
 * listener when submit is tapped. The constructor finds five wheels in the inflated layout, fills
 * month, hour and minute with fixed ranges, hides wheels by Type and shows the current time.
 * setTime rebuilds the year and day lists, and the day list is rebuilt again whenever the year or
 * month wheel settles, so the day count follows the month. Wheel indexes are stored relative to
 * startYear and to the first day, and getTime turns them back into a Date.
 */
package com.calvaza.playticketbar.base.widget.pickerview;

import android.content.Context;
import android.view.View;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.pickerview.adapter.NumericWheelAdapter;
import com.calvaza.playticketbar.base.widget.pickerview.lib.WheelView;
import com.calvaza.playticketbar.base.widget.pickerview.listener.OnItemSelectedListener;
import com.calvaza.playticketbar.base.widget.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: year, month, day, hour and minute wheels; the type decides which ones show.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Hidden wheels keep their rows and still feed getTime, so YEAR_MONTH_DAY returns the hour and
     * minute last set by setTime.
     */
    private final WheelView year, month, day, hour, minute;
    /**
     * Row 0 of the year wheel is startYear, so a year index plus startYear gives the year.
     */
    private int startYear = 1900, endYear = 2100;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        setContent(R.layout.layout_picker_time);
        year = (WheelView) contentContainer.findViewById(R.id.picker_year);
        month = (WheelView) contentContainer.findViewById(R.id.picker_month);
        day = (WheelView) contentContainer.findViewById(R.id.picker_day);
        hour = (WheelView) contentContainer.findViewById(R.id.picker_hour);
        minute = (WheelView) contentContainer.findViewById(R.id.picker_minute);
        year.setLabel("年");
        month.setLabel("月");
        day.setLabel("日");
        hour.setLabel("时");
        minute.setLabel("分");
        month.setAdapter(new NumericWheelAdapter(1, 12, false, false));
        hour.setAdapter(new NumericWheelAdapter(0, 23, false, false));
        minute.setAdapter(new NumericWheelAdapter(0, 59, false, false));
        // ALL shows every wheel, YEAR_MONTH_DAY hides hour and minute, and YEAR_MONTH also hides
        // day.
        if (type != Type.ALL) {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        }
        if (type == Type.YEAR_MONTH) day.setVisibility(View.GONE);
        // The day wheel follows the month length of the chosen year and month.
        OnItemSelectedListener updateDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        // Only the year and month change the month length; e.g. 29 Feb with the year moved to a
        // non-leap year shrinks the list to 28 rows, and the day is clamped to the 28th.
        year.setOnItemSelectedListener(updateDays);
        month.setOnItemSelectedListener(updateDays);
        setTime(new Date());
    }

    /**
     * Years offered; the chosen date is kept, moved into the range if needed.
     */
    public void setRange(int startYear, int endYear) {
        // Read before the fields change, because the same year index means another year once
        // startYear moves; e.g. 2030 with a new range of 2000–2020 comes back as 2020.
        Date current = getTime();
        this.startYear = startYear;
        this.endYear = endYear;
        setTime(current);
    }

    /**
     * Shows the given date; null shows now.
     */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        year.setAdapter(new NumericWheelAdapter(startYear, endYear, false, false));
        // Clamps the year into the range: 1850 with startYear 1900 gives index 0.
        year.setCurrentItem(Math.max(startYear, Math.min(endYear, c.get(Calendar.YEAR))) - startYear);
        // Calendar months count from 0, matching the wheel index used here, in updateDays and in
        // getTime.
        month.setCurrentItem(c.get(Calendar.MONTH));
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // setCurrentItem keeps the raw index and calls no listener, so the day list is fitted to
        // the new month by hand here.
        updateDays();
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(c.get(Calendar.MINUTE));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 choose the
        // month whose actual maximum is read; e.g. 2024 with index 1 gives 29.
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), false, false));
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds come out as zero because of clear().
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem());
        return c.getTime();
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        hour.setCyclic(cyclic);
        minute.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) timeSelectListener.onTimeSelect(getTime());
    }
}
