/*
 * A decoded shop message: a title, a type string and a list of ShopProduct entries, each with
 * name, image, price and rank as strings. The class has getters only, so a JSON decoder fills its
 * fields directly.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview;

import java.util.List;

/**
 * Content of a shop products message (hot or new goods of the shop), decoded from its JSON.
 */
public class GroupShopProductEntity {
    private String title;
    private String type;
    private List<ShopProduct> products;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * This is null when the JSON has no products field, so check it before iterating.
     */
    public List<ShopProduct> getProducts() {
        return products;
    }

    public static class ShopProduct {
        private String name;
        private String imageUrl;
        private String price;
        private String rank;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getRank() {
            return rank;
        }
    }
}
