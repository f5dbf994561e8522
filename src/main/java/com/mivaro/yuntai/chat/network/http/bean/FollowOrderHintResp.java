/*
 * Carries a set of string flags and texts as one flat bean: two parallel groups of five fields,
 * one prefixed urge and one prefixed track, plus a version string. Every field is a plain String
 * whose getter and setter store and return it unchanged, so flags are compared as text by whoever
 * reads them, and toString prints all eleven fields for logging.
 */
package com.mivaro.yuntai.chat.network.http.bean;

public class FollowOrderHintResp {
    /**
     * All fields start null; a flag that was never set stays null, so calling equals on the field
     * itself throws NullPointerException, while calling equals on a literal with the field as
     * argument does not.
     */
    private String urgeFlag;
    private String urgeInfo;
    private String trackFlag;
    private String trackInfo;
    private String urgeReciverFlag;
    private String trackReciverFlag;
    private String urgeAddressFlag;
    private String trackAddressFlag;
    private String urgeMobileFlag;
    private String trackMobileFlag;
    private String version;

    public String getTrackAddressFlag() {
        return trackAddressFlag;
    }

    public String getTrackFlag() {
        return trackFlag;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public String getTrackMobileFlag() {
        return trackMobileFlag;
    }

    public String getTrackReciverFlag() {
        return trackReciverFlag;
    }

    public String getUrgeAddressFlag() {
        return urgeAddressFlag;
    }

    public String getUrgeFlag() {
        return urgeFlag;
    }

    public String getUrgeInfo() {
        return urgeInfo;
    }

    public String getUrgeMobileFlag() {
        return urgeMobileFlag;
    }

    public String getUrgeReciverFlag() {
        return urgeReciverFlag;
    }

    /**
     * Returned as stored; no comparison or parsing of the version happens in this class.
     */
    public String getVersion() {
        return version;
    }

    public void setTrackAddressFlag(String trackAddressFlag) {
        this.trackAddressFlag = trackAddressFlag;
    }

    public void setTrackFlag(String trackFlag) {
        this.trackFlag = trackFlag;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setTrackMobileFlag(String trackMobileFlag) {
        this.trackMobileFlag = trackMobileFlag;
    }

    public void setTrackReciverFlag(String trackReciverFlag) {
        this.trackReciverFlag = trackReciverFlag;
    }

    public void setUrgeAddressFlag(String urgeAddressFlag) {
        this.urgeAddressFlag = urgeAddressFlag;
    }

    public void setUrgeFlag(String urgeFlag) {
        this.urgeFlag = urgeFlag;
    }

    public void setUrgeInfo(String urgeInfo) {
        this.urgeInfo = urgeInfo;
    }

    public void setUrgeMobileFlag(String urgeMobileFlag) {
        this.urgeMobileFlag = urgeMobileFlag;
    }

    public void setUrgeReciverFlag(String urgeReciverFlag) {
        this.urgeReciverFlag = urgeReciverFlag;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so an unset flag prints as
        // urgeFlag='null', which cannot be told apart from a field holding those four letters.
        return "FollowOrderHintResp{" +
                "urgeFlag='" + urgeFlag + '\'' +
                ", urgeInfo='" + urgeInfo + '\'' +
                ", trackFlag='" + trackFlag + '\'' +
                ", trackInfo='" + trackInfo + '\'' +
                ", urgeReciverFlag='" + urgeReciverFlag + '\'' +
                ", trackReciverFlag='" + trackReciverFlag + '\'' +
                ", urgeAddressFlag='" + urgeAddressFlag + '\'' +
                ", trackAddressFlag='" + trackAddressFlag + '\'' +
                ", urgeMobileFlag='" + urgeMobileFlag + '\'' +
                ", trackMobileFlag='" + trackMobileFlag + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
