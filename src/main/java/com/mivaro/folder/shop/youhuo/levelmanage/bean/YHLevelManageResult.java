/*
 * Carries one grade: gradeNo names the row and gradeName is the text the user edits. The
 * controller sends both fields in the update request, and the activity builds fresh instances from
 * the edited rows.
 */
package com.mivaro.folder.shop.youhuo.levelmanage.bean;

import java.io.Serializable;

public class YHLevelManageResult implements Serializable {
    private String gradeName;
    private String gradeNo;

    /**
     * Arguments come in the order gradeNo then gradeName.
     */
    public YHLevelManageResult(String gradeNo,String gradeName) {
        this.gradeNo = gradeNo;
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeNo(String gradeNo) {
        this.gradeNo = gradeNo;
    }
}
