/*
 * Serializable pair of a title and an AuthEntity list.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;
import java.util.List;

public class FilterWrapperEntity implements Serializable {
    private String title;
    /**
     * The field is mList, but its accessors are getList and setList, so the bean property name is
     * "list".
     */
    private List<AuthEntity> mList;

    public List<AuthEntity> getList() {
        return mList;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<AuthEntity> list) {
        mList = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "FilterWrapperEntity{" +
                "title='" + title + '\'' +
                ", mList=" + mList +
                '}';
    }
}
