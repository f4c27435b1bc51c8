/*
 * Carries the data for one share between screens as a Parcelable: a title, text, an image address,
 * a link, QR code content, a type code, a user id and an optional business card. Callers fill it
 * through one of the three constructors or the setters and put it in a Bundle. The receiver
 * rebuilds it through CREATOR and the Parcel constructor. ShareHomeAndSharFriendView reads type to
 * pick its display path and sends userId, type, QrCodeContent and sharetitle to the server.
 */
package com.calvaza.playticketbar.base.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvaza.playticketbar.personal.bean.BusinessCard;

public class ShareBean  implements Parcelable {
    private  String sharetitle;
    private String sharecontent;
    private  String shareImg;
    private String sharUrl;
    private String QrCodeContent;
    /**
     * Compared against SHARCAR, SHARINVITATUION and SHARFLOCK in the share dialog.
     */
    private int type;
    public BusinessCard getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(BusinessCard businessCard) {
        this.businessCard = businessCard;
    }

    private BusinessCard businessCard;

    public String getQrCodeContent() {
        return QrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        QrCodeContent = qrCodeContent;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getSharUrl() {
        return sharUrl;
    }

    public void setSharUrl(String sharUrl) {
        this.sharUrl = sharUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private  String userId;

    /**
     * Leaves type at 0, which matches none of the dialog's type codes, and leaves userId,
     * QrCodeContent and businessCard null.
     */
    public ShareBean(String sharetitle, String sharecontent, String shareImg,String sharUrl){
        this.sharetitle=sharetitle;
        this.sharecontent=sharecontent;
        this.shareImg=shareImg;
        this.sharUrl=sharUrl;
    }

    public ShareBean(String sharetitle, String sharecontent, String shareImg,String sharUrl,int type,String userId,String QrCodeContent){
        this.QrCodeContent=QrCodeContent;
        this.sharetitle=sharetitle;
        this.sharecontent=sharecontent;
        this.shareImg=shareImg;
        this.sharUrl=sharUrl;
        this.type=type;
        this.userId=userId;
    }
    public ShareBean(String sharetitle, String sharecontent, String shareImg,String sharUrl,int type,String userId,String QrCodeContent,BusinessCard businessCard){
        this.QrCodeContent=QrCodeContent;
        this.sharetitle=sharetitle;
        this.sharecontent=sharecontent;
        this.shareImg=shareImg;
        this.sharUrl=sharUrl;
        this.type=type;
        this.userId=userId;
        this.businessCard=businessCard;
    }

    @Override
    public String toString() {
        // QrCodeContent and businessCard are left out of this text.
        return "ShareBean{" +
                "sharetitle='" + sharetitle + '\'' +
                ", sharecontent='" + sharecontent + '\'' +
                ", shareImg='" + shareImg + '\'' +
                ", sharUrl='" + sharUrl + '\'' +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in the
        // same order. Adding a field means changing both places together, or every later field is
        // read into the wrong slot.
        dest.writeString(this.sharetitle);
        dest.writeString(this.sharecontent);
        dest.writeString(this.shareImg);
        dest.writeString(this.sharUrl);
        dest.writeString(this.QrCodeContent);
        dest.writeInt(this.type);
        dest.writeString(this.userId);
        // A null card is written as null and read back as null, so the card stays optional across
        // the parcel.
        dest.writeParcelable(this.businessCard, flags);
    }

    protected ShareBean(Parcel in) {

        this.sharetitle = in.readString();
        this.sharecontent = in.readString();
        this.shareImg = in.readString();
        this.sharUrl = in.readString();
        this.QrCodeContent = in.readString();
        this.type = in.readInt();
        this.userId = in.readString();
        // The BusinessCard class loader is passed so the card's own CREATOR can be found when
        // reading.
        this.businessCard = in.readParcelable(BusinessCard.class.getClassLoader());
    }

    /**
     * Getting the bean back from a Bundle goes through this CREATOR, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
