/*
 * Holds a response made of a message, a code and a list of ResdataBean entries, each entry
 * carrying a text, a type, a contact id and several URL strings. The outer object and each entry
 * both implement Parcelable, so the whole response can move between Android components. The outer
 * writeToParcel hands the list to writeList, which writes each entry through
 * ResdataBean.writeToParcel. The outer Parcel constructor rebuilds the list using ResdataBean's
 * class loader. In both classes the order in which fields are written must be exactly the order in
 * which they are read.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransferCardUrlEntity implements Parcelable {

        private String msg;
        private String code;
        /**
         * May be null when set through setResdata, but after unparcelling it is always a non-null
         * ArrayList, because the Parcel constructor creates one before filling it.
         */
        private List<ResdataBean> resdata;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<ResdataBean> getResdata() {
            return resdata;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResdata(List<ResdataBean> resdata) {
            this.resdata = resdata;
        }

        /**
         * One entry of resdata. Its seven string fields travel in a parcel in a fixed order that
         * writeToParcel and the Parcel constructor share.
         */
        public static class ResdataBean implements Parcelable {

            private String text;
            private String type;
            private String pcWapUrl;
            private String pcWebUrl;
            private String wxWapUrl;
            private String contactId;
            private String url;

            public String getContactId() {
                return contactId;
            }

            public String getPcWapUrl() {
                return pcWapUrl;
            }

            public String getPcWebUrl() {
                return pcWebUrl;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getWxWapUrl() {
                return wxWapUrl;
            }

            public void setContactId(String contactId) {
                this.contactId = contactId;
            }

            public void setPcWapUrl(String pcWapUrl) {
                this.pcWapUrl = pcWapUrl;
            }

            public void setPcWebUrl(String pcWebUrl) {
                this.pcWebUrl = pcWebUrl;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWxWapUrl(String wxWapUrl) {
                this.wxWapUrl = wxWapUrl;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes text, type, pcWapUrl, pcWebUrl, wxWapUrl, contactId, url in that order. A new
             * field must go in the same position in the Parcel constructor, or every later field
             * would be read into the wrong slot.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.text);
                dest.writeString(this.type);
                dest.writeString(this.pcWapUrl);
                dest.writeString(this.pcWebUrl);
                dest.writeString(this.wxWapUrl);
                dest.writeString(this.contactId);
                dest.writeString(this.url);
            }

            public ResdataBean() {
            }

            /**
             * Reads the strings back in exactly the order writeToParcel wrote them. writeString
             * accepts null, so a null field comes back as null.
             */
            protected ResdataBean(Parcel in) {
                this.text = in.readString();
                this.type = in.readString();
                this.pcWapUrl = in.readString();
                this.pcWebUrl = in.readString();
                this.wxWapUrl = in.readString();
                this.contactId = in.readString();
                this.url = in.readString();
            }

            /**
             * Used by the framework, and by readList in the outer class, to rebuild entries from a
             * parcel and to allocate typed arrays.
             */
            public static final Parcelable.Creator<ResdataBean> CREATOR = new Parcelable.Creator<ResdataBean>() {
                @Override
                public ResdataBean createFromParcel(Parcel source) {
                    return new ResdataBean(source);
                }

                @Override
                public ResdataBean[] newArray(int size) {
                    return new ResdataBean[size];
                }
            };
        }
    public TransferCardUrlEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes msg, code, then the list; the Parcel constructor must read them in this same
        // order.
        dest.writeString(this.msg);
        dest.writeString(this.code);
        // writeList stores each element through writeValue, so each ResdataBean is written with
        // its class name followed by its own writeToParcel output.
        dest.writeList(this.resdata);
    }

    protected TransferCardUrlEntity(Parcel in) {
        this.msg = in.readString();
        this.code = in.readString();
        // A fresh list is created first because readList appends into an existing list instead of
        // returning one.
        this.resdata = new ArrayList<ResdataBean>();
        // The ResdataBean class loader lets the reader find the entry class whose name was stored
        // with each element.
        in.readList(this.resdata, ResdataBean.class.getClassLoader());
    }

    /**
     * Entry point the framework uses to rebuild a TransferCardUrlEntity from a parcel or to
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<TransferCardUrlEntity> CREATOR = new Parcelable.Creator<TransferCardUrlEntity>() {
        @Override
        public TransferCardUrlEntity createFromParcel(Parcel source) {
            return new TransferCardUrlEntity(source);
        }

        @Override
        public TransferCardUrlEntity[] newArray(int size) {
            return new TransferCardUrlEntity[size];
        }
    };
}
