/*
 * Turns one customer order into a JSON string, taking order-level fields from the order and
 * product, image and shop fields from its first line item.
 */
package com.mivaro.yuntai.chat.utils.business;

import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.network.http.bean.CustomerOrderData;

import org.json.JSONException;
import org.json.JSONObject;

public class YXOrderListUtils {
    /**
     * 构建订单拼接字符串
     *
     * @param order 订单
     * @return 含omsOrderId、orderDate、orderImageUrl、orderName、orderNo、orderPrice、quantity、vendorCode的JSON字符串
     */
    public static String buildOrderJson(CustomerOrderData.OrderEntity order) {
        // Null is returned for a null order or one without line items, and likewise below for a
        // null first item.
        if (order==null || YXCollectionUtils.size(order.getOrderItemLists()) == 0) {
            return null;
        }
        CustomerOrderData.OrderLineEntity orderLineEntity = order.getOrderItemLists().get(0);
        if (orderLineEntity == null) {
            return null;
        }
        // Stays an empty string if a JSONException occurs, which is distinct from the null
        // returned for missing input.
        String orderJson = "";
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("omsOrderId", order.getOmsOrderId());
            jsonObject.put("orderDate", order.getOrderTime());
            jsonObject.put("orderImageUrl", orderLineEntity.getProductImgUrl());
            jsonObject.put("orderName", orderLineEntity.getCommodityName());
            jsonObject.put("orderNo", order.getB2cOrderId());
            jsonObject.put("orderPrice", order.getRealPayAmt());
            // quantity is the number of line items, e.g. 3 for an order with three lines, not a
            // value read from any line.
            jsonObject.put("quantity", YXCollectionUtils.size(order.getOrderItemLists()));
            jsonObject.put("vendorCode", orderLineEntity.getShopCode());
            orderJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderJson;
    }
}
