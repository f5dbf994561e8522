/*
 * Gson-mapped response holder: content wraps a status triple of returnFlag, errorMsg and errorCode
 * together with a data list of BusinessListBeanTwo, each of which holds a list of
 * BusinessItemBeanTwo nodes. Unlike the other classes in this package, it does not implement
 * HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeYiQiTongItem implements Serializable{
    public HomeYiQiTongBean content;

    /**
     * Declared as a non-static inner class, so outside code can create one only through an
     * enclosing HomeYiQiTongItem instance.
     */
    public class HomeYiQiTongBean implements Serializable {
        public String returnFlag;
        public String errorMsg;
        public String errorCode;
        public List<BusinessListBeanTwo> data;
    }

    /**
     * The SerializedName annotations map the JSON keys name, address and nodes onto fieldName,
     * position and item, so renaming these Java fields does not change the keys read or written.
     */
    public static class BusinessListBeanTwo implements Serializable {
        @SerializedName("name")
        private String fieldName;
        @SerializedName("address")
        private String position;
        @SerializedName("nodes")
        private List<BusinessItemBeanTwo> item;

        public String getFieldName() {
            return fieldName;
        }

        public String getPosition() {
            return position;
        }

        public List<BusinessItemBeanTwo> getItem() {
            return item;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setItem(List<BusinessItemBeanTwo> item) {
            this.item = item;
        }
    }

    /**
     * Only dataType is renamed, from the JSON key type; time and value keep their field names as
     * keys under Gson's default naming.
     */
    public static class BusinessItemBeanTwo implements Serializable {
        @SerializedName("type")
        private String dataType;
        private String time;
        private String value;

        public String getDataType() {
            return dataType;
        }

        public String getTime() {
            return time;
        }

        public String getValue() {
            return value;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
