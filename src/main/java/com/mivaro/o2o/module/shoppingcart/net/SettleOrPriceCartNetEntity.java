package com.mivaro.o2o.module.shoppingcart.net;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Settle or price request of the cart: the checked goods; sent as its JSON (toString).
 */
public class SettleOrPriceCartNetEntity implements Serializable {
    private List<CartSettleEntity> list;

    public void setList(List<CartSettleEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
