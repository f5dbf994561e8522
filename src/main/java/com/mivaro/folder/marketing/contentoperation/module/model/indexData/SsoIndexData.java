/*
 * Combines a group chart result and a member-and-fans result on top of SsoBaseResultBean.
 */
package com.mivaro.folder.marketing.contentoperation.module.model.indexData;

import com.mivaro.folder.marketing.contentoperation.base.SsoBaseResultBean;

public class SsoIndexData extends SsoBaseResultBean {
    /**
     * Both parts are created eagerly, so the getters return non-null objects unless a setter is
     * passed null.
     */
    private SsoGroupChartResult groupChartResult = new SsoGroupChartResult();
    private SsoMemberAndFansResult memberAndFansResult = new SsoMemberAndFansResult();

    public SsoGroupChartResult getGroupChartResult() {
        return this.groupChartResult;
    }

    public SsoMemberAndFansResult getMemberAndFansResult() {
        return this.memberAndFansResult;
    }

    public void setGroupChartResult(SsoGroupChartResult groupChartResult) {
        this.groupChartResult = groupChartResult;
    }

    public void setMemberAndFansResult(SsoMemberAndFansResult memberAndFansResult) {
        this.memberAndFansResult = memberAndFansResult;
    }
}
