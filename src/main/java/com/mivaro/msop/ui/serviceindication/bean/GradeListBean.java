/*
 * Serializable holder pairing a grade's name with its description text.
 */
package com.mivaro.msop.ui.serviceindication.bean;

import java.io.Serializable;

public class GradeListBean implements Serializable {
    public String gradeName;
    public String gradeDesc;
}
