/*
 * Carries the single SubMitPicData, under feedback, as the body of the picture-submit response. It
 * starts as a new object, so getFeedback returns non-null by default.
 */
package com.mivaro.msop.entity.submitpic;

import java.io.Serializable;

/**
 *从请求返回的内容
 */

public class SubMitPicBody implements Serializable{
    private static final long serialVersionUID = 1L;
    private SubMitPicData feedback = new SubMitPicData();

    public SubMitPicData getFeedback() {
        return feedback;
    }

    public void setFeedback(SubMitPicData feedback) {
        this.feedback = feedback;
    }

    @Override
    public String toString() {
        return "SubMitPicBody [feedback=" + feedback + "]";
    }
}
