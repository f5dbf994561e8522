/*
 * The request body for TaskController.saveTaskPlan. Gson serialises it, so the field names become
 * JSON keys and renaming a field changes the payload. The brand, category, department and channel
 * fields identify the scope, and postList carries the per-plan target values.
 */
package com.mivaro.msop.module.plug.taskmanage.result;

import java.io.Serializable;
import java.util.List;

public class SaveTaskInfo implements Serializable {
    String brandCd;
    String cateCd;
    String chnlCdAmnt;
    String deptCd;
    List<SaveTaskInfoParams> postList;

    public String getBrandCd() {
        return brandCd;
    }

    public String getCateCd() {
        return cateCd;
    }

    public String getChnlCdAmnt() {
        return chnlCdAmnt;
    }

    public String getDeptCd() {
        return deptCd;
    }

    public List<SaveTaskInfoParams> getPostList() {
        return postList;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setCateCd(String cateCd) {
        this.cateCd = cateCd;
    }

    public void setChnlCdAmnt(String chnlCdAmnt) {
        this.chnlCdAmnt = chnlCdAmnt;
    }

    public void setDeptCd(String deptCd) {
        this.deptCd = deptCd;
    }

    public void setPostList(List<SaveTaskInfoParams> postList) {
        this.postList = postList;
    }
}
