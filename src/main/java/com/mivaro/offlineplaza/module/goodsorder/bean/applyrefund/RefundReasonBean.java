/*
 * Holds the list of refund reasons, each a code plus a description, together with the status
 * fields inherited from BaseResult. It can be sent through an Android Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: list, returnFlag, errorMsg,
 * errorCode. The nested Rule does the same for its two strings. Each class exposes a CREATOR,
 * which Android uses to rebuild it from a Parcel.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

import java.util.List;

public class RefundReasonBean extends BaseResult {

    /**
     * 退货原因
     */
    private List<Rule> ruleList;

    public List<Rule> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<Rule> ruleList) {
        this.ruleList = ruleList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typed list goes first and the three inherited strings follow; the Parcel constructor
        // reads them back in exactly this order, so adding a field means changing both places the
        // same way.
        dest.writeTypedList(this.ruleList);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }


    public RefundReasonBean() {
    }

    protected RefundReasonBean(Parcel in) {
        // Reads back what writeTypedList wrote, rebuilding each entry with Rule.CREATOR; a null
        // list written earlier comes back as null rather than empty.
        this.ruleList = in.createTypedArrayList(Rule.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }


    /**
     * One refund reason as a code and a description; the object can be parcelled on its own or
     * inside the list above.
     */
    public static class Rule implements Parcelable {

        private String ruleCode;
        private String ruleDesc;

        public String getRuleCode() {
            return ruleCode;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleCode(String ruleCode) {
            this.ruleCode = ruleCode;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        @Override
        public String toString() {
            return "Rule{" +
                    "ruleCode='" + ruleCode + '\'' +
                    ", ruleDesc='" + ruleDesc + '\'' +
                    '}';
        }

        public Rule() {
        }

        /**
         * Reads ruleCode first and then ruleDesc, the same order that writeToParcel below uses.
         */
        protected Rule(Parcel in) {
            this.ruleCode = in.readString();
            this.ruleDesc = in.readString();
        }

        /**
         * Android looks up this static field to rebuild Rule objects, and createTypedArrayList
         * above depends on it.
         */
        public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
            @Override
            public Rule createFromParcel(Parcel source) {
                return new Rule(source);
            }

            @Override
            public Rule[] newArray(int size) {
                return new Rule[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcelled contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ruleCode);
            dest.writeString(this.ruleDesc);
        }
    }


    /**
     * Lets Android rebuild the whole bean; both it and the protected constructor are needed for
     * the parcel round trip to work.
     */
    public static final Parcelable.Creator<RefundReasonBean> CREATOR = new Parcelable.Creator<RefundReasonBean>() {
        @Override
        public RefundReasonBean createFromParcel(Parcel source) {
            return new RefundReasonBean(source);
        }

        @Override
        public RefundReasonBean[] newArray(int size) {
            return new RefundReasonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
