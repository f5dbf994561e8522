/*
 * Serializable model of one selectable time-filter type. It holds a type name and id, a single
 * key/value pair, a list of KeyValueEntity options, and a flag recording whether the type has been
 * selected. The accessors only read and assign fields; nothing is validated or copied.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter.model;

import java.io.Serializable;
import java.util.List;

public class AuthTimeEntity implements Serializable {

    private String justKey, justValue, typeName, typeId;
    /**
     * Options for this type. The setter stores the caller's list reference as given, and the field
     * stays null until it is set.
     */
    private List<KeyValueEntity> key;

    public String getJustKey() {
        return justKey;
    }

    public void setJustKey(String justKey) {
        this.justKey = justKey;
    }

    public String getJustValue() {
        return justValue;
    }

    public void setJustValue(String justValue) {
        this.justValue = justValue;
    }

    public List<KeyValueEntity> getKey() {
        return key;
    }

    public void setKey(List<KeyValueEntity> key) {
        this.key = key;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;       //是否被选中过

    @Override
    public String toString() {
        // The text labels typeName as value and typeId as type, and leaves out justKey and
        // justValue.
        return "AuthTimeEntity{" +
                "key=" + key +
                ", value='" + typeName + '\'' +
                ", type='" + typeId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
