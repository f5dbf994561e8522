/*
 * Lets rows of a mixed list report a numeric type: PublishContentEntity returns 2 and
 * PublishAddFloorEntity returns 3.
 */
package com.mivaro.circle.module.publish.model;

/**
 * 功能描述：多种类型item
 */

public interface MultiPublishTypeListItem {

    int getListItemType();
}
