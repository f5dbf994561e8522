/*
 * Represents one music track as it arrives in JSON, with Gson mapping each annotated field from
 * the key of the same name. It also has list-state flags that are set only in code. The Parcel
 * pair writes the thirteen JSON fields and then startTag in a fixed order. The four boolean flags
 * are not written, so an object rebuilt by CREATOR has them all false.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnArMusicModel implements Parcelable {
    @SerializedName("collection")
    @Expose
    public int collection;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("author")
    @Expose
    public String author;
    @SerializedName("musicType")
    @Expose
    public int musicType;
    @SerializedName("uploader")
    @Expose
    public String uploader;
    @SerializedName("musicDuration")
    @Expose
    public int musicDuration;
    @SerializedName("musicUrl")
    @Expose
    public String musicUrl;
    @SerializedName("audioId")
    @Expose
    public String audioId;
    @SerializedName("musicName")
    @Expose
    public String musicName;
    @SerializedName("createTime")
    @Expose
    public String createTime;
    @SerializedName("lastUpdate")
    @Expose
    public String lastUpdate;
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;

    /**
     * Java runs the field initializers below, including isBottom = false, before this body, so the
     * argument value is the one that remains.
     */
    public SnArMusicModel(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public boolean isBottom = false;

    public boolean isEmpty = false;

    public boolean isViewMore = false;

    public boolean isLoading = false;

    /**
     * Outside the JSON mapping, yet it is written to the parcel as a long after imageUrl.
     */
    public long startTag;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is collection, status, the long id, then strings and ints as declared, ending with
     * startTag. The constructor below must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.collection);
        dest.writeInt(this.status);
        dest.writeLong(this.id);
        dest.writeString(this.author);
        dest.writeInt(this.musicType);
        dest.writeString(this.uploader);
        dest.writeInt(this.musicDuration);
        dest.writeString(this.musicUrl);
        dest.writeString(this.audioId);
        dest.writeString(this.musicName);
        dest.writeString(this.createTime);
        dest.writeString(this.lastUpdate);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.startTag);
    }

    protected SnArMusicModel(Parcel in) {
        this.collection = in.readInt();
        this.status = in.readInt();
        this.id = in.readLong();
        this.author = in.readString();
        this.musicType = in.readInt();
        this.uploader = in.readString();
        this.musicDuration = in.readInt();
        this.musicUrl = in.readString();
        this.audioId = in.readString();
        this.musicName = in.readString();
        this.createTime = in.readString();
        this.lastUpdate = in.readString();
        this.imageUrl = in.readString();
        this.startTag = in.readLong();
    }

    /**
     * Rebuilds instances through the Parcel constructor and allocates typed arrays of the
     * requested size.
     */
    public static final Creator<SnArMusicModel> CREATOR = new Creator<SnArMusicModel>() {
        public SnArMusicModel createFromParcel(Parcel source) {
            return new SnArMusicModel(source);
        }

        public SnArMusicModel[] newArray(int size) {
            return new SnArMusicModel[size];
        }
    };
}
