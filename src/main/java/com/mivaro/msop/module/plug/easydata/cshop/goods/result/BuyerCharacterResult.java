/*
 * Response holder for buyer characteristics: a return flag, error code and message, plus age
 * distribution, member level and visitor type models. It stores only what the setters are given
 * and adds no checks, so any of the three models may be null when the response lacks that data.
 * Because it is Serializable, every non-transient field type, including the three models, must
 * also be serializable for Java serialization to succeed.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.result;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.AgeDistributionModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MemberLevelModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.VisitorTypeModel;

import java.io.Serializable;

public class BuyerCharacterResult implements Serializable{

    /**
     * Kept as a raw string that this class never interprets; the caller decides what counts as
     * success.
     */
    private String returnFlag;
    /**
     * Stays null unless set, and toString prints the literal null in that case.
     */
    private String errorCode;
    private String errorMsg;

    /**
     * Each model field is independent; setting one does not fill or clear the others.
     */
    private AgeDistributionModel ageDistribution;//年龄分布
    private MemberLevelModel memberLevel;//会员层次分布
    private VisitorTypeModel visitorType;//买家类型

    @Override
    public String toString() {
        return "BuyerCharacterResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", ageDistribution=" + ageDistribution +
                ", memberLevel=" + memberLevel +
                ", visitorType=" + visitorType +
                '}';
    }

    /**
     * Leaves every field null, so a caller reading it before population gets null from each
     * getter.
     */
    public BuyerCharacterResult(){

    }



    public AgeDistributionModel getAgeDistribution() {
        return ageDistribution;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public MemberLevelModel getMemberLevel() {
        return memberLevel;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public VisitorTypeModel getVisitorType() {
        return visitorType;
    }

    public void setAgeDistribution(AgeDistributionModel ageDistribution) {
        this.ageDistribution = ageDistribution;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMemberLevel(MemberLevelModel memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setVisitorType(VisitorTypeModel visitorType) {
        this.visitorType = visitorType;
    }
}
