/*
 * Bundles one dynamic with its praise list and comment list so the three can pass between Android
 * components as a single Parcelable. writeToParcel and the Parcel constructor must agree on order:
 * the dynamic first, then praises, then comments. CREATOR sends all unparcelling through that
 * constructor.
 */
package com.calvaza.playticketbar.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicDetailEntity implements Parcelable {

    private DynamicEntity dyResult;
    private List<PraiseEntity> praList;
    private List<CommentEntity> comResult;

    public void setDyResult(DynamicEntity dyResult) {
        this.dyResult = dyResult;
    }

    public void setPraList(List<PraiseEntity> praList) {
        this.praList = praList;
    }


    public void setComResult(List<CommentEntity> comResult) {
        this.comResult = comResult;
    }

    public DynamicEntity getDyResult() {
        return dyResult;
    }

    public List<PraiseEntity> getPraList() {
        return praList;
    }


    public List<CommentEntity> getComResult() {
        return comResult;
    }

    public DynamicDetailEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written first, so the Parcel constructor reads it first. The flags passed here are 0,
        // not the received i.
        parcel.writeParcelable(getDyResult(),0);
        // writeList writes each element according to its own runtime type, so every element must
        // be a type Parcel can write.
        parcel.writeList(getPraList());
        parcel.writeList(getComResult());
    }

    public DynamicDetailEntity(Parcel in){
        // Reads back in the same order as writeToParcel. Each class loader lets Parcel rebuild the
        // element classes.
        setDyResult((DynamicEntity) in.readParcelable(DynamicEntity.class.getClassLoader()));
        setPraList(in.readArrayList(PraiseEntity.class.getClassLoader()));
        setComResult(in.readArrayList(CommentEntity.class.getClassLoader()));
    }

    public static final Parcelable.Creator<DynamicDetailEntity> CREATOR = new Parcelable.Creator<DynamicDetailEntity>(){
        @Override
        public DynamicDetailEntity createFromParcel(Parcel source){
            return new DynamicDetailEntity(source);
        }

        @Override
        public DynamicDetailEntity[] newArray(int i) {
            return new DynamicDetailEntity[i];
        }
    };
}
