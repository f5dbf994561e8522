/*
 * Serializable pair of an image resource id and a checked flag for one default-avatar choice; both
 * setters return the bean itself so calls can be chained.
 */
package com.mivaro.msop.ui.information.settings.mode;

import java.io.Serializable;

public class DefaultAvatarBean implements Serializable {

    private int resourceId;
    private boolean isChecked;

    public int getResourceId() {
        return resourceId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public DefaultAvatarBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public DefaultAvatarBean setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }
}
