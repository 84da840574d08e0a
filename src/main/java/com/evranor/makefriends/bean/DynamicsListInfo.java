/*
 * Holds one post and packs it into a Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, since a Parcel is read back by position and not by name.
 * Comments are flattened into a count followed by uname and text pairs, because CommentsBean is
 * not itself Parcelable.
 */
package com.evranor.makefriends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the tribe lists, with its likes and comments. Parcelable: the tribe screen hands a
 * post to its detail screen.
 */
public class DynamicsListInfo implements Parcelable {
    private int id;
    private int uid;
    private String uname;
    private String avatar;
    private String title;
    private String createdTime;
    private List<String> photos;
    private List<String> zanNames;
    private int zanNum;
    private List<CommentsBean> comments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getZanNames() {
        return zanNames;
    }

    public void setZanNames(List<String> zanNames) {
        this.zanNames = zanNames;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public DynamicsListInfo() {
    }

    protected DynamicsListInfo(Parcel in) {
        id = in.readInt();
        uid = in.readInt();
        uname = in.readString();
        avatar = in.readString();
        title = in.readString();
        createdTime = in.readString();
        // createStringArrayList gives back null when writeStringList was given null, so photos and
        // zanNames keep their null state across the Parcel.
        photos = in.createStringArrayList();
        zanNames = in.createStringArrayList();
        zanNum = in.readInt();
        // Always a fresh list here, so an unpacked post has non-null comments even if the packed
        // one had null.
        comments = new ArrayList<>();
        // The count written first drives the loop; a count of 2 reads four strings: uname, text,
        // uname, text.
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the first string read becomes uname and
            // the second text, matching the write order.
            comments.add(new CommentsBean(in.readString(), in.readString()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(createdTime);
        dest.writeStringList(photos);
        dest.writeStringList(zanNames);
        dest.writeInt(zanNum);
        // Null is written as count 0, so after the trip null and empty comments look the same.
        dest.writeInt(comments == null ? 0 : comments.size());
        if (comments != null) {
            for (CommentsBean comment : comments) {
                dest.writeString(comment.getUname());
                dest.writeString(comment.getText());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static CREATOR field to rebuild posts from a Parcel.
     */
    public static final Creator<DynamicsListInfo> CREATOR = new Creator<DynamicsListInfo>() {
        @Override
        public DynamicsListInfo createFromParcel(Parcel in) {
            return new DynamicsListInfo(in);
        }

        @Override
        public DynamicsListInfo[] newArray(int size) {
            return new DynamicsListInfo[size];
        }
    };

    /**
     * Not Parcelable; its two fields travel inside the post's Parcel through the manual loop.
     */
    public static class CommentsBean {
        private String uname;
        private String text;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public CommentsBean() {
        }

        /**
         * Used by the Parcel constructor to rebuild each comment.
         */
        public CommentsBean(String uname, String text) {
            this.uname = uname;
            this.text = text;
        }
    }

}
