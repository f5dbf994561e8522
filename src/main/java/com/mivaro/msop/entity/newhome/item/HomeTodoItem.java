/*
 * Home-list entry wrapping a HomeTodoBean list given at construction, replaceable through
 * setBacklogList, and reporting a constant type code through HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 待办事项
 */

public class HomeTodoItem implements HomeMultiItem, Serializable {

    private List<HomeTodoBean> backlogList;

    /**
     * Stores the reference directly with no null check, so getBacklogList may return null.
     */
    public HomeTodoItem(List<HomeTodoBean> backlogList) {
        this.backlogList = backlogList;
    }

    public List<HomeTodoBean> getBacklogList() {
        return backlogList;
    }

    public void setBacklogList(List<HomeTodoBean> backlogList) {
        this.backlogList = backlogList;
    }

    /**
     * @desc: [itemType] 1-待办事项
     */
    @Override
    public int getListItemType() {
        return 1;
    }
}
