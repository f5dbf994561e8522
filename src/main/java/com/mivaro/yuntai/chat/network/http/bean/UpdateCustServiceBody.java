/*
 * Holds a status and an error code as ints, and a load flag, a service status and an error
 * description as strings. Accessors read and write these fields, and toString prints them all.
 * writeToParcel writes the two ints first and the three strings after, and the Parcel constructor
 * reads them back in that order.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateCustServiceBody implements Parcelable {

    /**
     * Named with a capital S. The getter and setter map it to status, and toString prints it as
     * Status.
     */
    private int Status;
    /**
     * An int field that is never set stays 0, and that 0 is parcelled like any other value.
     */
    private int errorCode;
    private String pcLoadFlag;
    private String serviceStatus;
    private String errorDesc;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getPcLoadFlag() {
        return pcLoadFlag;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setPcLoadFlag(String pcLoadFlag) {
        this.pcLoadFlag = pcLoadFlag;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "UpdateCustServiceBody{" +
                "Status=" + Status +
                ", errorCode=" + errorCode +
                ", pcLoadFlag=" + pcLoadFlag +
                ", serviceStatus=" + serviceStatus +
                ", errorDesc='" + errorDesc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes Status, errorCode, then the three strings. writeInt and readInt must stay paired
        // at the same positions, since an int read where a string was written would shift every
        // later field.
        dest.writeInt(this.Status);
        dest.writeInt(this.errorCode);
        dest.writeString(this.pcLoadFlag);
        dest.writeString(this.serviceStatus);
        dest.writeString(this.errorDesc);
    }

    public UpdateCustServiceBody() {

    } protected UpdateCustServiceBody(Parcel in) {
        // Reads Status, errorCode, pcLoadFlag, serviceStatus, errorDesc in the order writeToParcel
        // wrote them.
        this.Status = in.readInt();
        this.errorCode = in.readInt();
        this.pcLoadFlag = in.readString();
        this.serviceStatus = in.readString();
        this.errorDesc = in.readString();
    }

    /**
     * Lets the framework rebuild the body from a parcel, including when it is nested inside
     * UpdateCustServiceResp.
     */
    public static final Creator<UpdateCustServiceBody> CREATOR = new Creator<UpdateCustServiceBody>() {
        @Override
        public UpdateCustServiceBody createFromParcel(Parcel source) {
            return new UpdateCustServiceBody(source);
        }

        @Override
        public UpdateCustServiceBody[] newArray(int size) {
            return new UpdateCustServiceBody[size];
        }
    };
}
