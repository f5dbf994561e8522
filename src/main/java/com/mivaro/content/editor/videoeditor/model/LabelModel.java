/*
 * Models one label with a code, an id, a level, a parent code, a name, child labels and two
 * selection flags. Parcelable lets the label travel through Android Intents and Bundles. Field
 * initializers give empty strings, a level of -1, an empty child list and false flags, so a
 * freshly built label has no null fields.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabelModel implements Parcelable {
    public String tagCode = "";
    public String tagId = "";
    public long level = -1;
    public String pTagCode = "";
    public String tagName = "";
    /**
     * Starts as an empty mutable ArrayList, so callers can add children without a null check.
     */
    public List<LabelModel> child = new ArrayList<>();
    public boolean isSelect = false;
    public boolean isChoose = false;

    public LabelModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written in a fixed order. For the string fields and the level, the Parcel
        // constructor reads them back in that same order, so moving a write means moving its
        // matching read.
        dest.writeString(tagCode);
        dest.writeString(tagId);
        dest.writeLong(level);
        dest.writeString(pTagCode);
        dest.writeString(tagName);
        dest.writeInt(isSelect?1:0);
        dest.writeInt(isChoose?1:0);
    }

    /**
     * Sets only the name; every other field keeps its initializer default.
     */
    public LabelModel(String tagName) {
        this.tagName = tagName;
    }

    protected LabelModel(Parcel in) {
        this.tagCode = in.readString();
        this.tagId = in.readString();
        this.level = in.readLong();
        this.pTagCode = in.readString();
        this.tagName = in.readString();
        this.isSelect = in.readByte() != 0;
        this.isChoose = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field the Android framework looks up to rebuild labels, or arrays of
     * labels, from a parcel.
     */
    public static final Creator<LabelModel> CREATOR = new Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(Parcel source) {
            return new LabelModel(source);
        }

        @Override
        public LabelModel[] newArray(int size) {
            return new LabelModel[size];
        }
    };
}
