/*
 * Result bean that adds two sections, each behind a getter and setter, to whatever
 * SsoBaseResultBean provides.
 */
package com.example.shopso.module.model.indexData;

import com.example.shopso.base.SsoBaseResultBean;

public class SsoIndexData extends SsoBaseResultBean{

    /**
     * Both sections start as empty instances, so the getters return non-null objects unless a
     * setter is given null.
     */
    private SsoGroupChartResult   groupChartResult = new SsoGroupChartResult();  //群情况
    private SsoMemberAndFansResult  memberAndFansResult = new SsoMemberAndFansResult(); //会员及粉丝

    public SsoGroupChartResult getGroupChartResult() {
        return groupChartResult;
    }

    public void setGroupChartResult(SsoGroupChartResult groupChartResult) {
        this.groupChartResult = groupChartResult;
    }

    public SsoMemberAndFansResult getMemberAndFansResult() {
        return memberAndFansResult;
    }

    public void setMemberAndFansResult(SsoMemberAndFansResult memberAndFansResult) {
        this.memberAndFansResult = memberAndFansResult;
    }
}
