/*
 * Second category level in the picker tree: nested under ChooseCategoryOneBean, each node holds
 * code, grade, name, parent code and a check flag, with its children typed as
 * ChooseCategoryThreeBean.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 分类：ItemBean
 */
public class ChooseCategoryTwoBean implements Serializable{
    /**
     * 分类编码
     */
    private String categoryCode;
    /**
     * 分类级数（一级分类、二级分类、三级分类）
     */
    private int categoryGrade;
    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * Third-level children; null until set, so check before iterating.
     */
    private List<ChooseCategoryThreeBean> childrenList;

    /**
     * 父分类编码
     */
    private String parentCategoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * An unset grade reads as 0; the value comes only from setCategoryGrade and is not derived
     * from position in the tree.
     */
    public int getCategoryGrade() {
        return categoryGrade;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ChooseCategoryThreeBean> getChildrenList() {
        return childrenList;
    }

    public String getParentCategoryCode() {
        return parentCategoryCode;
    }

    /**
     * Per-node selection flag, false by default; setting it leaves children untouched.
     */
    private boolean isCheck;

    public boolean isCheck(){
        return isCheck;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryGrade(int categoryGrade) {
        this.categoryGrade = categoryGrade;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChildrenList(List<ChooseCategoryThreeBean> childrenList) {
        this.childrenList = childrenList;
    }

    public void setParentCategoryCode(String parentCategoryCode) {
        this.parentCategoryCode = parentCategoryCode;
    }
}
