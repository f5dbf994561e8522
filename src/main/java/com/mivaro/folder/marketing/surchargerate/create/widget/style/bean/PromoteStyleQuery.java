/*
 * Wraps the list of promotion template groups held in PromoteStyleModel; the setter stores the
 * given list reference as is, with no copy or null check.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style.bean;

import java.io.Serializable;
import java.util.List;

/***********************************************************
 * 促销模板信息
 */
public class PromoteStyleQuery implements Serializable {
    private List<PromoteStyleResult> result;

    public List<PromoteStyleResult> getResult() {
        return result;
    }

    public void setResult(List<PromoteStyleResult> result) {
        this.result = result;
    }
}
