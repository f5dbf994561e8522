/*
 * Callback for a click on a list child, giving its position and the clicked item as an untyped
 * object.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

public interface ViolationItemClickListen {
    void itemClickListen(int childPosition, Object bean);
}
