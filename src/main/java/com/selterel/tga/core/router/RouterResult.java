/*
 * Carries a route answer across processes as a Parcelable. writeToParcel writes the code, flag,
 * message and string map in that order, and the Parcel constructor reads them back in the same
 * order. objs is never written, so after crossing a process it is null while the other fields
 * survive.
 */
package com.selterel.tga.core.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A RouterResponse as it crosses processes: code, flag, message and the string data; the objects
 * stay only when the answer is handed within one process.
 */
public class RouterResult implements Parcelable {

    private int code;
    private int flag;
    private String msg;
    private Map<String, String> data;
    private transient Map<String, Object> objs;

    public RouterResult() {
    }

    @SuppressWarnings("unchecked")
    protected RouterResult(Parcel in) {
        code = in.readInt();
        flag = in.readInt();
        msg = in.readString();
        // readHashMap builds a HashMap using the given class loader; a null map written by
        // writeMap comes back as null.
        data = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(flag);
        dest.writeString(msg);
        dest.writeMap(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object; the AIDL stubs call it
     * directly as RouterResult.CREATOR.
     */
    public static final Creator<RouterResult> CREATOR = new Creator<RouterResult>() {
        @Override
        public RouterResult createFromParcel(Parcel source) {
            return new RouterResult(source);
        }

        @Override
        public RouterResult[] newArray(int size) {
            return new RouterResult[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, Object> getObjs() {
        return objs;
    }

    public void setObjs(Map<String, Object> objs) {
        this.objs = objs;
    }
}
