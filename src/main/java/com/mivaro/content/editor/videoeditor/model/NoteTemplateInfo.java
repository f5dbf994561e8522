/*
 * Carries a note template's record type, clip count, id and type between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the four fields in the same order:
 * int, long, string, string. CREATOR rebuilds instances and arrays.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteTemplateInfo implements Parcelable {
    public int videoRecordType;
    public long clipCount;
    public String templateId;
    public String templateType;

    public NoteTemplateInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.videoRecordType);
        dest.writeLong(this.clipCount);
        dest.writeString(this.templateId);
        dest.writeString(this.templateType);
    }

    /**
     * Each read must follow the write order exactly. Swapping two reads, such as the int and the
     * long, would misread every value after them.
     */
    protected NoteTemplateInfo(Parcel in) {
        this.videoRecordType = in.readInt();
        this.clipCount = in.readLong();
        this.templateId = in.readString();
        this.templateType = in.readString();
    }

    public static final Creator<NoteTemplateInfo> CREATOR = new Creator<NoteTemplateInfo>() {
        @Override
        public NoteTemplateInfo createFromParcel(Parcel source) {
            return new NoteTemplateInfo(source);
        }

        @Override
        public NoteTemplateInfo[] newArray(int size) {
            return new NoteTemplateInfo[size];
        }
    };
}
