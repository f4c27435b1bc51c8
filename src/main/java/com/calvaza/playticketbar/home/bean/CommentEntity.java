/*
 * Carries one comment across a Parcel, for example inside a DynamicEntity's cList. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and with matching
 * types, since a Parcel holds no field names. CREATOR is what Android uses to rebuild instances.
 */
package com.calvaza.playticketbar.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment; pname and puserId name the user it replies to.
 */
public class CommentEntity implements Parcelable {
    private long commentId;
    private long userId;
    private String userName;
    private String avatar;
    private String company;
    /**
     * Boxed so a missing status stays null; it is therefore written with writeValue and read back
     * with readValue, not as an int.
     */
    private Integer authStatus;
    private String content;
    private long puserId;
    private String pname;

    public long getCommentId() {
        return commentId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public String getContent() {
        return content;
    }

    public long getPuserId() {
        return puserId;
    }

    public String getPname() {
        return pname;
    }

    /**
     * Leaves every field at its default: 0 for the ids and null for the rest.
     */
    public CommentEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CommentEntity(Parcel in) {
        commentId = in.readLong();
        userId = in.readLong();
        userName = in.readString();
        avatar = in.readString();
        company = in.readString();
        authStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        content = in.readString();
        puserId = in.readLong();
        pname = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: inserting, removing or retyping a field must be
        // mirrored in the constructor above, or every later field is read from the wrong bytes.
        dest.writeLong(commentId);
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(company);
        dest.writeValue(authStatus);
        dest.writeString(content);
        dest.writeLong(puserId);
        dest.writeString(pname);
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
