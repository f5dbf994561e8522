/*
 * Holds a card value and its password as two plain strings, set and read without any checks.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;

public class CardJsonBean implements Serializable {
    private String card;
    /**
     * This field is kept as plain text in memory and is included when the object is written with
     * Java serialization.
     */
    private String password;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
