/*
 * A HomeMultiItem block holding three lists: store values as StoreDataBean entries, and two
 * name-value rankings as StoreDataGoodsTop5Bean entries. None of the lists has a setter, and each
 * getter returns the stored list rather than a copy. getListItemType reports TYPE_HOME_STORE_DATA.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import java.io.Serializable;
import java.util.List;

/**
 * The store data block: the values and the top five goods by sales and by visits.
 */
public class HomeStoreDataItem implements HomeMultiItem, Serializable {
    private List<StoreDataBean> storeData;
    private List<StoreDataGoodsTop5Bean> saleTop5;
    private List<StoreDataGoodsTop5Bean> visitTop5;

    public List<StoreDataBean> getStoreData() {
        return storeData;
    }

    public List<StoreDataGoodsTop5Bean> getSaleTop5() {
        return saleTop5;
    }

    public List<StoreDataGoodsTop5Bean> getVisitTop5() {
        return visitTop5;
    }

    @Override
    public int getListItemType() {
        return TYPE_HOME_STORE_DATA;
    }

    /**
     * One store value; only dataValue and permission have setters, so callers can overwrite those
     * two after the list is filled, while the code, name, jumpType and link stay as received.
     */
    public static class StoreDataBean implements Serializable {
        private String dataCode;
        private String dataName;
        private String dataValue;
        private String jumpType;
        private String linkUrl;
        private String permission;

        public String getDataCode() {
            return dataCode;
        }

        public String getDataName() {
            return dataName;
        }

        public String getDataValue() {
            return dataValue;
        }

        /**
         * Stores any string without checks; the value is not parsed or validated as a number.
         */
        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }
    }

    /**
     * A name and value pair; nothing here limits a ranking list to five entries, so its size is
     * whatever the data holds.
     */
    public static class StoreDataGoodsTop5Bean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
