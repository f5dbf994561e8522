/*
 * Third category level in the picker tree: each node holds code, grade, name, parent code and a
 * check flag, and lists its children as ChooseCategoryFourBean, the level that can nest without
 * limit.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 分类：ItemBean
 */
public class ChooseCategoryThreeBean implements Serializable{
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
     * Fourth-level children; null until set, and each child may hold further
     * ChooseCategoryFourBean nodes.
     */
    private List<ChooseCategoryFourBean> childrenList;

    /**
     * 父分类编码
     */
    private String parentCategoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Grade is an int and reads 0 if never set; nothing ties it to the node's depth.
     */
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
     * Selection flag defaulting to false; accessors named isCheck and setCheck expose it as the
     * bean property check.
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

    public void setChildrenList(List<ChooseCategoryFourBean> childrenList) {
        this.childrenList = childrenList;
    }

    public void setParentCategoryCode(String parentCategoryCode) {
        this.parentCategoryCode = parentCategoryCode;
    }
}
