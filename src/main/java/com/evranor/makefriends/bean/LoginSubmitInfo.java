/*
 * Carries login results, namely a session token, the phone, the Yunxin account id and token, and
 * verification flags, and implements Parcelable so it can be passed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is what the platform uses to rebuild an instance from a parcel.
 */
package com.evranor.makefriends.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginSubmitInfo implements Parcelable {
    private String token;
    private String phone;
    private String yunxinAccid;
    private String yunxinToken;
    private boolean needSaveAvatar; //标示用户是否需要有头像
    private boolean needPhoneAuth; //标示用户是否需要手机认证
    private boolean needRealTaAuth; //标示用户是否需要真人认证

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isNeedSaveAvatar() {
        return needSaveAvatar;
    }

    public void setNeedSaveAvatar(boolean needSaveAvatar) {
        this.needSaveAvatar = needSaveAvatar;
    }

    public boolean isNeedPhoneAuth() {
        return needPhoneAuth;
    }

    public void setNeedPhoneAuth(boolean needPhoneAuth) {
        this.needPhoneAuth = needPhoneAuth;
    }

    public boolean isNeedRealTaAuth() {
        return needRealTaAuth;
    }

    public void setNeedRealTaAuth(boolean needRealTaAuth) {
        this.needRealTaAuth = needRealTaAuth;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    /**
     * Leaves the Strings null and the flags false, so an instance can be built up through setters.
     */
    public LoginSubmitInfo() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go in the order token, phone, accid, Yunxin token, then each flag as one byte (1
        // for true, 0 for false); a reorder here without the same change in the constructor would
        // shift every later value.
        dest.writeString(this.token);
        dest.writeString(this.phone);
        dest.writeString(this.yunxinAccid);
        dest.writeString(this.yunxinToken);
        dest.writeByte(this.needPhoneAuth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needRealTaAuth ? (byte) 1 : (byte) 0);
    }

    protected LoginSubmitInfo(Parcel in) {
        this.token = in.readString();
        this.phone = in.readString();
        this.yunxinAccid = in.readString();
        this.yunxinToken = in.readString();
        // Any nonzero byte reads back as true.
        this.needPhoneAuth = in.readByte() != 0;
        this.needRealTaAuth = in.readByte() != 0;
    }

    public static final Creator<LoginSubmitInfo> CREATOR = new Creator<LoginSubmitInfo>() {
        @Override
        public LoginSubmitInfo createFromParcel(Parcel source) {
            return new LoginSubmitInfo(source);
        }

        @Override
        public LoginSubmitInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new LoginSubmitInfo[size];
        }
    };
}
