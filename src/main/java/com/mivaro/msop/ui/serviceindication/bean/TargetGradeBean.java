/*
 * Serializable grouping of one target name with its list of grade entries.
 */
package com.mivaro.msop.ui.serviceindication.bean;

import java.io.Serializable;
import java.util.List;

public class TargetGradeBean implements Serializable{
    public String targetName;
    public List<GradeListBean> gradeList;
}
