/*
 * Carries one user's record of room, store, region, branch and supplier fields as a plain bean,
 * with a getter and a setter per field and a toString that prints them all. Flags and type values
 * are boxed Long, so a missing value stays null instead of becoming 0. Every other field is a
 * String, including ones that may hold digits, so readers parse them themselves. Nothing checks a
 * field or ties one field to another.
 */
package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;

public class AuthUserInfo implements Serializable {
    /**
     * These identifiers are plain strings. Nothing here parses, trims or validates them, so any
     * format rule comes from whatever fills the bean.
     */
    private String roomId;
    /**
     * lineIds and relTypes are single String fields. Any list of values they carry arrives as one
     * string, and the reader must split it.
     */
    private String lineIds;
    private String relTypes;
    private String contentNum;
    private String contentNumName;
    private String status;
    private String hgId;
    private String unionCustNo;
    /**
     * This is a boxed Long rather than a long, so an unset value stays null. Unboxing a null into
     * a long, for example `long t = getContentNumType();`, throws NullPointerException.
     */
    private Long contentNumType;
    private Long pid;
    private Long liveStatus;
    private String headUrl;
    private String storeName;
    /**
     * isVest, identyStatus, isFlashShow and clerkSign are Long values, not booleans. Check them
     * for null before comparing them with a number, because `getIsVest() == 1` unboxes the value
     * and throws on null.
     */
    private Long isVest;
    private Long identyStatus;
    /**
     * The field and its getter and setter all use the spelling storeCoopCype. Bean tools derive
     * the property name from the accessors, so renaming them changes the property name they see.
     */
    private String storeCoopCype;
    private String description;
    private Long roomType;
    private String storeInCity;
    private Long isFlashShow;
    private Long clerkSign;
    /**
     * From here on the store, region, branch and supplier fields are kept as separate code and
     * name strings. Nothing here keeps a code and its name consistent, so setting one leaves the
     * other unchanged.
     */
    private String oaId;
    private String ownStoreCode;
    private String storeInCityName;
    private String saleRegionCode;
    private String regionName;
    private String industrySituationCode;
    private String industrySituationDesc;
    private String branchCode;
    private String branchName;
    private String supplierCode;
    private String storeStatus;
    private String storeCode;
    private String storeFormat;

    /**
     * Each getter returns the stored reference with no default applied, so it returns null until
     * the matching setter has run.
     */
    public String getRoomId() {
        return roomId;
    }

    public String getLineIds() {
        return lineIds;
    }

    public String getRelTypes() {
        return relTypes;
    }

    public String getContentNum() {
        return contentNum;
    }

    public String getContentNumName() {
        return contentNumName;
    }

    public String getStatus() {
        return status;
    }

    public String getHgId() {
        return hgId;
    }

    public String getUnionCustNo() {
        return unionCustNo;
    }

    /**
     * This may return null, so callers that need a number must handle that case.
     */
    public Long getContentNumType() {
        return contentNumType;
    }

    public Long getPid() {
        return pid;
    }

    public Long getLiveStatus() {
        return liveStatus;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * The getter is named getIsVest, so bean tools see the property as "isVest", and it returns a
     * Long, not a boolean.
     */
    public Long getIsVest() {
        return isVest;
    }

    public Long getIdentyStatus() {
        return identyStatus;
    }

    public String getStoreCoopCype() {
        return storeCoopCype;
    }

    public String getDescription() {
        return description;
    }

    public Long getRoomType() {
        return roomType;
    }

    public String getStoreInCity() {
        return storeInCity;
    }

    public Long getIsFlashShow() {
        return isFlashShow;
    }

    public Long getClerkSign() {
        return clerkSign;
    }

    public String getOaId() {
        return oaId;
    }

    public String getOwnStoreCode() {
        return ownStoreCode;
    }

    public String getStoreInCityName() {
        return storeInCityName;
    }

    public String getSaleRegionCode() {
        return saleRegionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getIndustrySituationCode() {
        return industrySituationCode;
    }

    public String getIndustrySituationDesc() {
        return industrySituationDesc;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreFormat() {
        return storeFormat;
    }

    /**
     * Each setter stores its argument exactly as given, including null or empty strings, and does
     * not check it or copy it.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLineIds(String lineIds) {
        this.lineIds = lineIds;
    }

    public void setRelTypes(String relTypes) {
        this.relTypes = relTypes;
    }

    public void setContentNum(String contentNum) {
        this.contentNum = contentNum;
    }

    public void setContentNumName(String contentNumName) {
        this.contentNumName = contentNumName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHgId(String hgId) {
        this.hgId = hgId;
    }

    public void setUnionCustNo(String unionCustNo) {
        this.unionCustNo = unionCustNo;
    }

    /**
     * Passing null clears the value, and getContentNumType then returns null again.
     */
    public void setContentNumType(Long contentNumType) {
        this.contentNumType = contentNumType;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public void setLiveStatus(Long liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setIsVest(Long isVest) {
        this.isVest = isVest;
    }

    public void setIdentyStatus(Long identyStatus) {
        this.identyStatus = identyStatus;
    }

    public void setStoreCoopCype(String storeCoopCype) {
        this.storeCoopCype = storeCoopCype;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRoomType(Long roomType) {
        this.roomType = roomType;
    }

    public void setStoreInCity(String storeInCity) {
        this.storeInCity = storeInCity;
    }

    public void setIsFlashShow(Long isFlashShow) {
        this.isFlashShow = isFlashShow;
    }

    public void setClerkSign(Long clerkSign) {
        this.clerkSign = clerkSign;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setOwnStoreCode(String ownStoreCode) {
        this.ownStoreCode = ownStoreCode;
    }

    public void setStoreInCityName(String storeInCityName) {
        this.storeInCityName = storeInCityName;
    }

    public void setSaleRegionCode(String saleRegionCode) {
        this.saleRegionCode = saleRegionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setIndustrySituationCode(String industrySituationCode) {
        this.industrySituationCode = industrySituationCode;
    }

    public void setIndustrySituationDesc(String industrySituationDesc) {
        this.industrySituationDesc = industrySituationDesc;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreFormat(String storeFormat) {
        this.storeFormat = storeFormat;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, each as name=value, starting with "Data [".
        // String concatenation turns null fields into the text "null" and Long values into their
        // decimal digits, so pid 42 prints as "pid=42".
        return "Data [roomId=" + roomId + ", lineIds=" + lineIds + ", relTypes=" + relTypes + ", contentNum="
                + contentNum + ", contentNumName=" + contentNumName + ", status=" + status + ", hgId=" + hgId
                + ", unionCustNo=" + unionCustNo + ", contentNumType=" + contentNumType + ", pid=" + pid
                + ", liveStatus=" + liveStatus + ", headUrl=" + headUrl + ", storeName=" + storeName + ", isVest="
                + isVest + ", identyStatus=" + identyStatus + ", storeCoopCype=" + storeCoopCype + ", description="
                + description + ", roomType=" + roomType + ", storeInCity=" + storeInCity + ", isFlashShow="
                + isFlashShow + ", clerkSign=" + clerkSign + ", oaId=" + oaId + ", ownStoreCode=" + ownStoreCode
                + ", storeInCityName=" + storeInCityName + ", saleRegionCode=" + saleRegionCode + ", regionName="
                + regionName + ", industrySituationCode=" + industrySituationCode + ", industrySituationDesc="
                + industrySituationDesc + ", branchCode=" + branchCode + ", branchName=" + branchName + ", supplierCode="
                + supplierCode + ", storeStatus=" + storeStatus + ", storeCode=" + storeCode + ", storeFormat="
                + storeFormat;
    }
}
