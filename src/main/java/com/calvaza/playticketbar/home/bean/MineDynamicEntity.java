/*
 * Holds one page of dynamics plus a total count, as a Parcelable. The count goes into the parcel
 * before the typed list. The protected Parcel constructor reads them back in that same order, and
 * DynamicEntity.CREATOR rebuilds each list element.
 */
package com.calvaza.playticketbar.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MineDynamicEntity implements Parcelable {
    private int totalCount;

    private List<DynamicEntity> resultList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DynamicEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<DynamicEntity> resultList) {
        this.resultList = resultList;
    }

    public static final Creator<MineDynamicEntity> CREATOR = new Creator<MineDynamicEntity>() {
        @Override
        public MineDynamicEntity createFromParcel(Parcel source) {
            return new MineDynamicEntity(source);
        }

        @Override
        public MineDynamicEntity[] newArray(int size) {
            return new MineDynamicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        // writeTypedList stores no class names, so reading back needs DynamicEntity.CREATOR. A
        // null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.resultList);
    }

    public MineDynamicEntity() {
    }

    protected MineDynamicEntity(Parcel in) {
        // Must mirror writeToParcel: the int first, then the list.
        this.totalCount = in.readInt();
        this.resultList = in.createTypedArrayList(DynamicEntity.CREATOR);
    }
}
