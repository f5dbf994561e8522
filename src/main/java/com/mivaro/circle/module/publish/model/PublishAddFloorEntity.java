/*
 * List row of type 3 for adding a floor. It carries one flag saying whether another floor may be
 * added, and the flag is false until set.
 */
package com.mivaro.circle.module.publish.model;

import java.io.Serializable;

/**
 * 功能描述：发帖楼层
 */

public class PublishAddFloorEntity implements Serializable, MultiPublishTypeListItem {
    private boolean isCanAddFloor;

    public boolean isCanAddFloor() {
        return isCanAddFloor;
    }

    public void setCanAddFloor(boolean canAddFloor) {
        isCanAddFloor = canAddFloor;
    }

    @Override
    public int getListItemType() {
        return 3;
    }
}
