/*
 * Top category level in the picker tree: each node holds code, grade, name, parent code and a
 * check flag, and lists its children as ChooseCategoryTwoBean, which in turn holds
 * ChooseCategoryThreeBean and then ChooseCategoryFourBean.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 分类：ItemBean
 */
public class ChooseCategoryOneBean implements Serializable{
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
     * Second-level children; null until set, so callers walking the tree must check it.
     */
    private List<ChooseCategoryTwoBean> childrenList;

    /**
     * 父分类编码
     */
    private String parentCategoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Int field, so an unset grade reads as 0 rather than null.
     */
    public int getCategoryGrade() {
        return categoryGrade;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ChooseCategoryTwoBean> getChildrenList() {
        return childrenList;
    }

    public String getParentCategoryCode() {
        return parentCategoryCode;
    }

    /**
     * Selection flag, false by default; it is kept per node, so checking a parent does not change
     * its children here.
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

    public void setChildrenList(List<ChooseCategoryTwoBean> childrenList) {
        this.childrenList = childrenList;
    }

    public void setParentCategoryCode(String parentCategoryCode) {
        this.parentCategoryCode = parentCategoryCode;
    }
}
