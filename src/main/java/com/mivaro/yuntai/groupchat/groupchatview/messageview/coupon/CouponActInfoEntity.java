/*
 * Holds one coupon campaign as 21 string fields, filled by Gson from the message JSON in the
 * coupon message view, and carries it between Android components through Parcelable. Gson matches
 * JSON keys to these field names, so renaming a field changes which key it reads. writeToParcel
 * and the Parcel constructor use the same 21-field order, and an added field must go into both at
 * the same position or every later value shifts. Values such as the state and preferential type
 * stay raw strings and are interpreted by CouponUtils and the view.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponActInfoEntity implements Parcelable {
    private String activityId;//活动ID
    private String activityName;//活动名称
    private String activitySecretKey;//活动key
    /**
     * Raw type code as received; the getter converts it to a display label.
     */
    private String couponType;//优惠券内码,券类型
    /**
     * Kept as text; the view prints it as-is for discounts and cuts it at the first dot for
     * amounts.
     */
    private String couponValue;//优惠券面值
    private String couponRuleName;//优惠券适用范围
    private String promotionLabel;//优惠券满减规则
    private String couponStartTime;//优惠券开始日期
    private String couponEndTime;//优惠券结束日期
    private String appCode;//APP码
    /**
     * "1" and "2" are recognised by CouponUtils; any other value, null included, counts as
     * claimable.
     */
    private String couponState;//券状态
    private String dynamicDistanceTimeDelay;//客户端与服务器时间差
    private String dynamicTime;//服务器时间
    private String couponRuleId;//优惠券编码
    private String activityInitiator;//活动发起端标识
    private String companyCode;//券发行商编码
    private String companyName;//券发行商编码名称
    /**
     * The view formats this and verifyStartTime into the period text, keeping only the part before
     * the first space.
     */
    private String verifyEndTime;//优惠券使用结束时间
    private String verifyStartTime;//优惠券使用开始时间
    private String cityId;//城市ID
    /**
     * "2" makes the view show a discount instead of an amount; any other value shows an amount.
     */
    private String preferentialType;

    /**
     * Parcelable needs this public static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<CouponActInfoEntity> CREATOR = new Creator<CouponActInfoEntity>() {
        @Override
        public CouponActInfoEntity createFromParcel(Parcel in) {
            return new CouponActInfoEntity(in);
        }

        @Override
        public CouponActInfoEntity[] newArray(int size) {
            return new CouponActInfoEntity[size];
        }
    };

    public String getActivityId() {
        return activityId;
    }

    public String getActivityInitiator() {
        return activityInitiator;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public String getCouponRuleName() {
        return couponRuleName;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponState() {
        return couponState;
    }

    /**
     * Does not return the stored code: it passes couponType through CouponUtils.getCouponTypeName,
     * so "10001" returns its label and null or unknown codes return the default label. Reading
     * here and writing back through setCouponType would store the label in place of the code.
     */
    public String getCouponType() {
        return CouponUtils.getCouponTypeName(couponType);
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getDynamicDistanceTimeDelay() {
        return dynamicDistanceTimeDelay;
    }

    public String getDynamicTime() {
        return dynamicTime;
    }

    public String getPreferentialType() {
        return preferentialType;
    }

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public String getVerifyEndTime() {
        return verifyEndTime;
    }

    public String getVerifyStartTime() {
        return verifyStartTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityInitiator(String activityInitiator) {
        this.activityInitiator = activityInitiator;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivitySecretKey(String activitySecretKey) {
        this.activitySecretKey = activitySecretKey;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public void setCouponRuleName(String couponRuleName) {
        this.couponRuleName = couponRuleName;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    /**
     * Stores the raw code, the form the getter expects to convert.
     */
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setDynamicDistanceTimeDelay(String dynamicDistanceTimeDelay) {
        this.dynamicDistanceTimeDelay = dynamicDistanceTimeDelay;
    }

    public void setDynamicTime(String dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public void setPreferentialType(String preferentialType) {
        this.preferentialType = preferentialType;
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }

    public void setVerifyEndTime(String verifyEndTime) {
        this.verifyEndTime = verifyEndTime;
    }

    public void setVerifyStartTime(String verifyStartTime) {
        this.verifyStartTime = verifyStartTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw couponType field, not the label from its getter, so a parcel round trip
        // keeps the code.
        dest.writeString(this.activityId);
        dest.writeString(this.activityName);
        dest.writeString(this.activitySecretKey);
        dest.writeString(this.couponType);
        dest.writeString(this.couponValue);
        dest.writeString(this.couponRuleName);

        dest.writeString(this.promotionLabel);
        dest.writeString(this.couponStartTime);
        dest.writeString(this.couponEndTime);
        dest.writeString(this.appCode);
        dest.writeString(this.couponState);
        dest.writeString(this.dynamicDistanceTimeDelay);

        dest.writeString(this.dynamicTime);
        dest.writeString(this.couponRuleId);
        dest.writeString(this.activityInitiator);
        dest.writeString(this.companyCode);
        dest.writeString(this.companyName);
        dest.writeString(this.verifyEndTime);

        dest.writeString(this.verifyStartTime);
        dest.writeString(this.cityId);
        dest.writeString(this.preferentialType);
    }

    /**
     * Gson and the view's parse-failure path create instances through this constructor, leaving
     * every field null.
     */
    public CouponActInfoEntity() {
    }

    /**
     * Sets nine fields; the key, app code, times, company, city and preferential type stay null,
     * so the view shows such an instance as an amount coupon with an empty period text.
     */
    public CouponActInfoEntity(String activityId, String activityName, String couponType, String couponValue, String couponRuleName, String promotionLabel, String couponStartTime, String couponEndTime, String couponState) {
        this.activityId = activityId;
        this.activityName = activityName;
        this.couponType = couponType;
        this.couponValue = couponValue;
        this.couponRuleName = couponRuleName;
        this.promotionLabel = promotionLabel;
        this.couponStartTime = couponStartTime;
        this.couponEndTime = couponEndTime;
        this.couponState = couponState;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would put values into the wrong
     * fields without raising any error.
     */
    protected CouponActInfoEntity(Parcel in) {
        this.activityId = in.readString();
        this.activityName = in.readString();
        this.activitySecretKey = in.readString();
        this.couponType = in.readString();
        this.couponValue = in.readString();
        this.couponRuleName = in.readString();

        this.promotionLabel = in.readString();
        this.couponStartTime = in.readString();
        this.couponEndTime = in.readString();
        this.appCode = in.readString();
        this.couponState = in.readString();
        this.dynamicDistanceTimeDelay = in.readString();

        this.dynamicTime = in.readString();
        this.couponRuleId = in.readString();
        this.activityInitiator = in.readString();
        this.companyCode = in.readString();
        this.companyName = in.readString();
        this.verifyEndTime = in.readString();
        this.verifyStartTime = in.readString();
        this.cityId = in.readString();
        this.preferentialType = in.readString();
    }
}
