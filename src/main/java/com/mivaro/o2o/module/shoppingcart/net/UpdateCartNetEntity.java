/*
 * Holds one cart change request: the products to delete, the products whose quantity changes, and
 * a delete-all marker. ShopCartNetUtil.buildUpdateEntity fills the lists, and postUpdateCart sends
 * toString() as the request body.
 */
package com.mivaro.o2o.module.shoppingcart.net;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 修改购物车网络参数
 */
public class UpdateCartNetEntity implements Serializable {

    /**
     * 是否全部删除
     */
    private String isDeleteAll;

    /**
     * 要删除的实体
     */
    private List<CartDeleteEntity> deleteList;

    /**
     * 要更新的实体
     */
    private List<CartUpdateEntity> updateList;

    public List<CartDeleteEntity> getDeleteList() {
        return deleteList;
    }

    public String getIsDeleteAll() {
        return isDeleteAll;
    }

    public List<CartUpdateEntity> getUpdateList() {
        return updateList;
    }

    public void setDeleteList(List<CartDeleteEntity> deleteList) {
        this.deleteList = deleteList;
    }

    public void setIsDeleteAll(String isDeleteAll) {
        this.isDeleteAll = isDeleteAll;
    }

    public void setUpdateList(List<CartUpdateEntity> updateList) {
        this.updateList = updateList;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so an entity holding only deletions serializes
        // as {"deleteList":[...]}.
        return new Gson().toJson(this);
    }
}
