/*
 * Carries the list of CommonLanguage entries for CommonLanguageResult.
 */
package com.mivaro.mobile.snmessagesdk.model.commonlanguage;

import java.util.ArrayList;
import java.util.List;

public class CommonLaguageBody {

    private List<CommonLanguage> reCommonWordsList;

    public CommonLaguageBody() {
        // Starts empty, not null; the getter returns this same list, so caller edits change the
        // body, and the setter may still store null.
        reCommonWordsList = new ArrayList<>();
    }

    public List<CommonLanguage> getReCommonWordsList() {
        return reCommonWordsList;
    }

    public void setReCommonWordsList(List<CommonLanguage> reCommonWordsList) {
        this.reCommonWordsList = reCommonWordsList;
    }

    @Override
    public String toString() {
        return "CommonLaguageBody [reCommonWordsList=" + reCommonWordsList
                + "]";
    }

}
