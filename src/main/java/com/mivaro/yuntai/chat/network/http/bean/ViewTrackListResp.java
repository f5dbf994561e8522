/*
 * Models one browsing-footprint entry of a product with public fields and matching accessors,
 * sortable by a key derived from supplierCode. getPinyin builds that key once: a supplierCode
 * whose first character is a Chinese ideograph or an ASCII letter is converted through
 * PinyinUtils, any other first character maps to "#", and the result is cached in pinyin for
 * compareTo. The Parcel constructor and writeToParcel share one fixed field sequence, the cache
 * included.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.PinyinUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的足迹列表
 */
public class ViewTrackListResp implements Parcelable, Comparable<ViewTrackListResp> {
    public String partnumber;
    public String productName;
    public String supplierCode;    //品牌
    public String price;
    public String catentryType;  //产品类型
    public String productPic;  //产品图片路径
    public String collectionTime;   //收藏时间
    public String skuids;      //skuid
    public String traceValue;
    /**
     * Sort-key cache; it stays as set until setPinyin or the Parcel constructor changes it, so
     * editing supplierCode later does not refresh it.
     */
    private String pinyin;

    public ViewTrackListResp() {
    }

    protected ViewTrackListResp(Parcel in) {
        // Reads in exactly the sequence writeToParcel writes, slot for slot; a change to either
        // list must be mirrored in the other.
        partnumber = in.readString();
        productName = in.readString();
        supplierCode = in.readString();
        price = in.readString();
        catentryType = in.readString();
        productPic = in.readString();
        collectionTime = in.readString();
        skuids = in.readString();
        traceValue = in.readString();
        productPic = in.readString();
        pinyin = in.readString();
    }

    public String getCatentryType() {
        return catentryType;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getPinyin() {

        // Only the first character decides the branch. Example: "中文" starts with an ideograph and
        // "abc" with a letter, so both go through PinyinUtils; "9x" starts with '9' and gets "#".
        // With supplierCode null or empty the cache is left as it is.
        if (TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(supplierCode)) {
            if (isChinese(supplierCode.substring(0, 1)) || isLetter(supplierCode.substring(0, 1))) {
                pinyin = PinyinUtils.toPinyin(supplierCode);
            } else {
                pinyin = "#";
            }
        }
        return pinyin;
    }

    //是否是汉字
    public boolean isChinese(String str) {
        // Covers U+4E00 to U+9FA5; because matches() needs the whole input to fit, a string longer
        // than one character returns false, which is why getPinyin passes a one-character
        // substring.
        String regEx = "[\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    //是否是字母开头
    public static boolean isLetter(String str) {
        // Checks only the first char against ASCII 'A'..'Z' (65..90) and 'a'..'z' (97..122);
        // accented or full-width letters return false, and the argument must be non-empty.
        char c = str.charAt(0);
        if ((((int) c >= 65) && ((int) c <= 90)) || (((int) c >= 97) && ((int) c <= 122))) {
            return true;
        }
        return false;
    }

    //是否是以字母开头
    public static boolean test(String str) {
        // Returns true for the same inputs as isLetter and likewise needs a non-empty string.
        char c = str.charAt(0);
        if ((((int) c >= 65) && ((int) c <= 90)) || (((int) c >= 97) && ((int) c <= 122))) {
            return true;
        }
        return false;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getSkuids() {
        return skuids;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getTraceValue() {
        return traceValue;
    }

    public void setCatentryType(String catentryType) {
        this.catentryType = catentryType;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setSkuids(String skuids) {
        this.skuids = skuids;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setTraceValue(String traceValue) {
        this.traceValue = traceValue;
    }

    @Override
    public String toString() {
        return "ViewTrackListResp{" +
                "partnumber='" + partnumber + '\'' +
                ", productName='" + productName + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", price='" + price + '\'' +
                ", catentryType='" + catentryType + '\'' +
                ", productPic='" + productPic + '\'' +
                ", collectionTime='" + collectionTime + '\'' +
                ", skuids='" + skuids + '\'' +
                ", traceValue='" + traceValue + '\'' +
                ", productPic='" + productPic + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format that the Parcel constructor reads back.
        dest.writeString(partnumber);
        dest.writeString(productName);
        dest.writeString(supplierCode);
        dest.writeString(price);
        dest.writeString(catentryType);
        dest.writeString(productPic);
        dest.writeString(collectionTime);
        dest.writeString(skuids);
        dest.writeString(traceValue);
        dest.writeString(productPic);
        dest.writeString(pinyin);
    }

    public static final Creator<ViewTrackListResp> CREATOR = new Creator<ViewTrackListResp>() {
        @Override
        public ViewTrackListResp createFromParcel(Parcel in) {
            return new ViewTrackListResp(in);
        }

        @Override
        public ViewTrackListResp[] newArray(int size) {
            return new ViewTrackListResp[size];
        }
    };

    @Override
    public int compareTo(ViewTrackListResp o) {
        // Compares the supplierCode-derived keys, so entries whose code starts with neither a
        // letter nor an ideograph share the key "#" and sort together; '#' (U+0023) comes before
        // any key beginning with a digit or letter.
        return getPinyin().compareTo(o.getPinyin());
    }
}
