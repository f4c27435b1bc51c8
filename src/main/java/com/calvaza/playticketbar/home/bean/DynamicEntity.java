/*
 * Holds one feed post and moves it between components as a Parcelable, nested comments included.
 * Only isPraise, goodCount and cList have setters, so they are the only fields this class lets a
 * caller change after the object is built. writeToParcel and the Parcel constructor handle
 * twenty-four fields in one fixed order. Nullable boxed fields go through writeValue and
 * readValue, and the comment list goes through CommentEntity's own Parcelable code.
 */
package com.calvaza.playticketbar.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A dynamic (post). type 1 plain, 2 link, 3 demand/activity share; min/maxPicture are JSON maps of urls,
 * forwardContent the JSON of the forwarded DynamicEntity; createdAt is in seconds.
 */
public class DynamicEntity implements Parcelable {
    private int activeId;
    private int targetId;
    private int type;
    /**
     * A boxed Long, so a missing user stays null across the parcel; hence writeValue and readValue
     * instead of writeLong.
     */
    private Long userId;
    private String trueName;
    private String heading;
    private String company;
    private String job;
    private int authStatus;
    private String content;
    private String imgUrl;
    private String url;
    private String minPicture;
    private String maxPicture;
    private String forwardContent;
    /**
     * Also boxed and nullable, unlike the int counters around it, which default to 0.
     */
    private Integer dynamicSource;
    /**
     * Set through setIsPraise, apart from goodCount; the two are independent fields, so a caller
     * changing one must update the other itself.
     */
    private int isPraise;
    private int goodCount;
    private int commentCount;
    private int forwardCount;
    private int createdAt;
    private String shareTitle;
    private String shareContent;
    /**
     * Parcelled with writeTypedList and rebuilt with createTypedArrayList and
     * CommentEntity.CREATOR, so each comment is written without its class name and must be a
     * CommentEntity.
     */
    private List<CommentEntity> cList;

    public int getActiveId() {
        return activeId;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public Long getUserId() {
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

    public Integer getDynamicSource() {
        return dynamicSource;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public List<CommentEntity> getcList() {
        return cList;
    }

    /**
     * Stores the given list by reference; nothing is copied.
     */
    public void setcList(List<CommentEntity> cList) {
        this.cList = cList;
    }

    public DynamicEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected DynamicEntity(Parcel in) {
        activeId = in.readInt();
        targetId = in.readInt();
        type = in.readInt();
        userId = (Long) in.readValue(Long.class.getClassLoader());
        trueName = in.readString();
        heading = in.readString();
        company = in.readString();
        job = in.readString();
        authStatus = in.readInt();
        content = in.readString();
        imgUrl = in.readString();
        url = in.readString();
        minPicture = in.readString();
        maxPicture = in.readString();
        forwardContent = in.readString();
        // The cast matches the writeValue at the same position in writeToParcel; a null written
        // there comes back as null.
        dynamicSource = (Integer) in.readValue(Integer.class.getClassLoader());
        isPraise = in.readInt();
        goodCount = in.readInt();
        commentCount = in.readInt();
        forwardCount = in.readInt();
        createdAt = in.readInt();
        shareTitle = in.readString();
        shareContent = in.readString();
        // This is the last field in both methods; an added field must go in the same relative
        // place in each.
        cList = in.createTypedArrayList(CommentEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mix of writeInt, writeString and writeValue calls makes this order strict: one swap
        // shifts the type of every following field, so both methods must be edited together.
        dest.writeInt(activeId);
        dest.writeInt(targetId);
        dest.writeInt(type);
        dest.writeValue(userId);
        dest.writeString(trueName);
        dest.writeString(heading);
        dest.writeString(company);
        dest.writeString(job);
        dest.writeInt(authStatus);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(url);
        dest.writeString(minPicture);
        dest.writeString(maxPicture);
        dest.writeString(forwardContent);
        dest.writeValue(dynamicSource);
        dest.writeInt(isPraise);
        dest.writeInt(goodCount);
        dest.writeInt(commentCount);
        dest.writeInt(forwardCount);
        dest.writeInt(createdAt);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeTypedList(cList);
    }

    public static final Creator<DynamicEntity> CREATOR = new Creator<DynamicEntity>() {
        @Override
        public DynamicEntity createFromParcel(Parcel source) {
            return new DynamicEntity(source);
        }

        @Override
        public DynamicEntity[] newArray(int size) {
            return new DynamicEntity[size];
        }
    };
}
