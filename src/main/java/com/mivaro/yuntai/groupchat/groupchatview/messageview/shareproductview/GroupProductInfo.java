/*
 * Holds the fields a product card reads. The class has getters only, so a JSON decoder that sets
 * fields directly fills it. A field missing from the JSON stays null, or 0 for the numbers.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview;

/**
 * A product shared into the group, decoded from the message JSON. productType 1 and 2 are sales with a start and end time, 1000 a group buy.
 */
public class GroupProductInfo {
    private String messageText;
    private String productName;
    private String productDesc;
    private String imageUrl;
    private int productType;
    private String price;
    private String snPrice;
    /**
     * startTime and endTime stay 0 when the JSON lacks them. They carry meaning only for
     * productType 1 and 2.
     */
    private long startTime;
    private long endTime;
    private String progress;
    /**
     * Prices, progress and the group-buy count stay strings exactly as sent, so no number parsing
     * happens here.
     */
    private String groupBuyPeopleNum;

    public String getMessageText() {
        return messageText;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProductType() {
        return productType;
    }

    public String getPrice() {
        return price;
    }

    public String getSnPrice() {
        return snPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getProgress() {
        return progress;
    }

    public String getGroupBuyPeopleNum() {
        return groupBuyPeopleNum;
    }
}
