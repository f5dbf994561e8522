/*
 * Holds a list of SellTopEntity rows, the payment-amount top five per the class comment, as a list
 * item typed SELLER_TOP5_TYPE.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.SellTopEntity;

import java.io.Serializable;
import java.util.List;

public class SellTopModel implements Serializable,MultiTypeListItem{

    //支付金额TOP5
    public SellTopModel(){

    }

    /**
     * Starts null, because the constructor leaves it unset until setmList.
     */
    private List<SellTopEntity> mList;

    public List<SellTopEntity> getmList() {
        return mList;
    }

    public void setmList(List<SellTopEntity> mList) {
        this.mList = mList;
    }

    @Override
    public int getListItemType() {
        return SELLER_TOP5_TYPE;
    }
}
