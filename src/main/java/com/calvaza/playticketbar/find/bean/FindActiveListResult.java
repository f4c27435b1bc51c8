/*
 * Holds one published item's author, text, media, counters, category, charge, timing and location,
 * and can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel are a pair: writeToParcel lays the fields down one after another, and the
 * constructor reads them back in exactly that sequence, so the two must always change together.
 * CREATOR is the entry point the platform uses to rebuild an instance from a parcel. Outside the
 * parcel path, setGoodCount is the only way to change a field; everything else is read through
 * getters.
 */
package com.calvaza.playticketbar.find.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity, demand or dynamic detail. Times are in seconds; min/maxPicture are JSON maps of urls.
 */
public class FindActiveListResult implements Parcelable {
    /**
     * Primitive ints like these are 0 when never set and are parcelled with writeInt and readInt,
     * which cannot carry null.
     */
    private int publishId;
    private int targetId;
    /**
     * The boxed fields (targetType, userId, isPraise, chargeType, joinedCount, eventTime,
     * createdAt) may be null, so they go through writeValue and readValue, which store a type tag
     * and round-trip null.
     */
    private Integer targetType;
    private Integer userId;
    private String trueName;
    private String heading;
    private String company;
    private String job;
    private int authStatus;
    private String title;
    private String activityName;
    private String content;
    private String imgUrl;
    private String url;
    private String minPicture;
    private String maxPicture;
    private String forwardContent;
    private Integer isPraise;
    private int goodCount;
    private int commentCount;
    private int forwardCount;
    private int viewCount;
    private int collectId;
    private int status;
    private int isApply;
    private int categoryId;
    private String categoryName;
    private Integer chargeType;
    private String charge;
    private String predictCount;
    private Integer joinedCount;
    private Long eventTime;
    private Long createdAt;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String address;
    private String shareTitle;
    private String shareContent;

    public int getPublishId() {
        return publishId;
    }

    public int getTargetId() {
        return targetId;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getHeading() {
        return heading;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getMinPicture() {
        return minPicture;
    }

    public String getMaxPicture() {
        return maxPicture;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public Integer getIsPraise() {
        return isPraise;
    }

    public int getGoodCount() {
        return goodCount;
    }

    /**
     * The only setter: after a change, getGoodCount and any parcel written afterwards carry the
     * new value.
     */
    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCollectId() {
        return collectId;
    }

    public int getStatus() {
        return status;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public String getCharge() {
        return charge;
    }

    public String getPredictCount() {
        return predictCount;
    }

    public Integer getJoinedCount() {
        return joinedCount;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAddress() {
        return address;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * Leaves every field at its default: primitives 0, strings and boxed numbers null.
     */
    public FindActiveListResult() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected FindActiveListResult(Parcel in) {
        // Each read consumes the next value in the parcel, so a read that is moved, added or
        // dropped shifts every later field. For example, with publishId 5 and targetId 9 written
        // in that order, swapping these two reads would yield publishId 9 and targetId 5.
        publishId = in.readInt();
        targetId = in.readInt();
        // Returns whatever writeValue stored at this position, including null; the cast matches
        // the Integer written there.
        targetType = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        trueName = in.readString();
        heading = in.readString();
        company = in.readString();
        job = in.readString();
        authStatus = in.readInt();
        title = in.readString();
        activityName = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        url = in.readString();
        minPicture = in.readString();
        maxPicture = in.readString();
        forwardContent = in.readString();
        isPraise = (Integer) in.readValue(Integer.class.getClassLoader());
        goodCount = in.readInt();
        commentCount = in.readInt();
        forwardCount = in.readInt();
        viewCount = in.readInt();
        collectId = in.readInt();
        status = in.readInt();
        isApply = in.readInt();
        categoryId = in.readInt();
        categoryName = in.readString();
        chargeType = (Integer) in.readValue(Integer.class.getClassLoader());
        charge = in.readString();
        predictCount = in.readString();
        joinedCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // The cast is to Long, not Integer, because writeValue recorded a Long for eventTime and
        // createdAt.
        eventTime = (Long) in.readValue(Long.class.getClassLoader());
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        provinceCode = in.readString();
        cityCode = in.readString();
        areaCode = in.readString();
        address = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
    }

    /**
     * None of the fields holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes below defines the parcel layout that the Parcel constructor depends
     * on; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(publishId);
        dest.writeInt(targetId);
        // writeValue instead of writeInt, so a null targetType is written as null instead of
        // failing on auto-unboxing.
        dest.writeValue(targetType);
        dest.writeValue(userId);
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(trueName);
        dest.writeString(heading);
        dest.writeString(company);
        dest.writeString(job);
        dest.writeInt(authStatus);
        dest.writeString(title);
        dest.writeString(activityName);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(url);
        dest.writeString(minPicture);
        dest.writeString(maxPicture);
        dest.writeString(forwardContent);
        dest.writeValue(isPraise);
        dest.writeInt(goodCount);
        dest.writeInt(commentCount);
        dest.writeInt(forwardCount);
        dest.writeInt(viewCount);
        dest.writeInt(collectId);
        dest.writeInt(status);
        dest.writeInt(isApply);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeValue(chargeType);
        dest.writeString(charge);
        dest.writeString(predictCount);
        dest.writeValue(joinedCount);
        dest.writeValue(eventTime);
        dest.writeValue(createdAt);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(areaCode);
        dest.writeString(address);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
    }

    /**
     * The platform looks up this public static field named CREATOR to rebuild the type from a
     * parcel, for example from Intent extras or a Bundle; unparcelling fails without it.
     */
    public static final Creator<FindActiveListResult> CREATOR = new Creator<FindActiveListResult>() {
        @Override
        public FindActiveListResult createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so all reading stays in one place.
            return new FindActiveListResult(source);
        }

        @Override
        public FindActiveListResult[] newArray(int size) {
            // Returns an array of nulls, used when a typed array of these objects is read from a
            // parcel.
            return new FindActiveListResult[size];
        }
    };
}
