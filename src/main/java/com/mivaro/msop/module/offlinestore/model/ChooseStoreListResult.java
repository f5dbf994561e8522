/*
 * Response model for the store list that also travels between Android components as a Parcelable,
 * and it inherits returnFlag, errorMsg and errorCode from BaseResult. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order, since a Parcel is read by
 * position rather than by name. CREATOR is the entry point Android uses to rebuild an instance.
 * Paging values are held as strings, so any arithmetic on them needs parsing first.
 */
package com.mivaro.msop.module.offlinestore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店请求网络后的实体
 */
public class ChooseStoreListResult extends BaseResult {
    /**
     * Elements are ChooseStoreItem, which is Serializable rather than Parcelable, so writeList
     * stores each one through Java serialization.
     */
    private List<ChooseStoreItem> shopList;
    /**
     * The paging fields are strings such as "2" or "20"; nothing here checks that they are
     * numeric.
     */
    private String totalCount;
    private String pageNo;
    private String pageSize;
    private String categoryRet;
    private String categoryMsg;
    private String isArtificer;
    private String bizType;
    private String bigCateCode;
    private String bigCateName;

    /**
     * No-argument constructor for building the object field by field; unparcelling uses the
     * protected constructor instead.
     */
    public ChooseStoreListResult() {
    }

    public String getBigCateCode() {
        return bigCateCode;
    }

    public String getBigCateName() {
        return bigCateName;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCategoryMsg() {
        return categoryMsg;
    }

    public String getCategoryRet() {
        return categoryRet;
    }

    public String getIsArtificer() {
        return isArtificer;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<ChooseStoreItem> getShopList() {
        return shopList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setBigCateCode(String bigCateCode) {
        this.bigCateCode = bigCateCode;
    }

    public void setBigCateName(String bigCateName) {
        this.bigCateName = bigCateName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCategoryMsg(String categoryMsg) {
        this.categoryMsg = categoryMsg;
    }

    public void setCategoryRet(String categoryRet) {
        this.categoryRet = categoryRet;
    }

    public void setIsArtificer(String isArtificer) {
        this.isArtificer = isArtificer;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setShopList(List<ChooseStoreItem> shopList) {
        this.shopList = shopList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the layout: the list, the nine strings declared here, then the
        // three inherited status strings. A new field must go in at the same place in the Parcel
        // constructor.
        dest.writeList(this.shopList);
        dest.writeString(this.totalCount);
        dest.writeString(this.pageNo);
        dest.writeString(this.pageSize);
        dest.writeString(this.categoryRet);
        dest.writeString(this.categoryMsg);
        dest.writeString(this.isArtificer);
        dest.writeString(this.bizType);
        dest.writeString(this.bigCateCode);
        dest.writeString(this.bigCateName);
        // These three come from BaseResult; writing them here keeps the status through parcelling.
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected ChooseStoreListResult(Parcel in) {
        // A new list is always created and filled in place, so shopList is never null after
        // unparcelling.
        this.shopList = new ArrayList<ChooseStoreItem>();
        // The item class loader is passed so that the deserialised items resolve to
        // ChooseStoreItem.
        in.readList(this.shopList, ChooseStoreItem.class.getClassLoader());
        this.totalCount = in.readString();
        this.pageNo = in.readString();
        this.pageSize = in.readString();
        this.categoryRet = in.readString();
        this.categoryMsg = in.readString();
        this.isArtificer = in.readString();
        this.bizType = in.readString();
        this.bigCateCode = in.readString();
        this.bigCateName = in.readString();
        // These reads must stay last and in this order to match writeToParcel.
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<ChooseStoreListResult> CREATOR = new Parcelable.Creator<ChooseStoreListResult>() {
        @Override
        public ChooseStoreListResult createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor.
            return new ChooseStoreListResult(source);
        }

        @Override
        public ChooseStoreListResult[] newArray(int size) {
            // Returns an array of nulls for Android to fill.
            return new ChooseStoreListResult[size];
        }
    };
}
