/*
 * Node at the fourth category level and below: it holds code, grade, name, parent code and a check
 * flag, and its childrenList uses the same type, so the tree can nest to any depth from here.
 * Grade is stored apart from the nesting, and nothing here checks that the two agree.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 分类：ItemBean
 */
public class ChooseCategoryFourBean implements Serializable {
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
     * Same element type as this class, so children recurse; null until setChildrenList is called.
     */
    private List<ChooseCategoryFourBean> childrenList;

    /**
     * 父分类编码
     */
    private String parentCategoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }

    public int getCategoryGrade() {
        return categoryGrade;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ChooseCategoryFourBean> getChildrenList() {
        return childrenList;
    }

    public String getParentCategoryCode() {
        return parentCategoryCode;
    }

    /**
     * Defaults to false; the accessors isCheck and setCheck make bean tools see a property named
     * check.
     */
    private boolean isCheck;

    public boolean isCheck() {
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

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setChildrenList(List<ChooseCategoryFourBean> childrenList) {
        this.childrenList = childrenList;
    }

    public void setParentCategoryCode(String parentCategoryCode) {
        this.parentCategoryCode = parentCategoryCode;
    }
}
