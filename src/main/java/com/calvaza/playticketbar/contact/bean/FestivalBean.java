/*
 * Holiday option for a picker: the picker shows its name through getPickerViewText, while getDate
 * gives the date string that goes with it.
 */
package com.calvaza.playticketbar.contact.bean;

import com.calvaza.playticketbar.base.widget.pickerview.model.IPickerViewData;

/**
 * A holiday offered in the care picker.
 */
public class FestivalBean implements IPickerViewData {
    private String name;
    private String date;

    public String getDate() {
        return date;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
