/*
 * Reply carrying the subscription flag alongside the BaseResult status fields.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

public class SubscribeResult extends BaseResult {
    /**
     * 是否订阅过行业
     */
    public String isSubscribe;
}
