/*
 * A place passed between screens as a Parcelable: CityList returns it in the "city" extra, and it
 * also reads one back from JSON saved under "location". writeToParcel and the Parcel constructor
 * use the same four-field order: two strings, an int, then a string.
 */
package com.calvaza.playticketbar.home.citylist.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province (level 1) or city (level 2); nameSort is the upper-case first pinyin letter.
 */
public class CityModel implements Parcelable {
    private String cityName;
    private String cityCode;
    /**
     * 1 for a province and 2 for a city, as CityList's toModel sets it.
     */
    private int level;
    /**
     * Used both for sorting in CityList and for the letter headers in CitysearchAdapter.
     */
    private String nameSort;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public CityModel() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CityModel(Parcel in) {
        cityName = in.readString();
        cityCode = in.readString();
        level = in.readInt();
        nameSort = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; a Parcel carries no field names.
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeInt(level);
        dest.writeString(nameSort);
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel source) {
            return new CityModel(source);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
