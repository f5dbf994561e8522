/*
 * Shared callback for an item click, giving the clicked position and its object.
 */
package com.mivaro.folder.marketing.duriancreation.present;

/**
 * 公用 item 点击回调
 */
public interface ItemClickListen {

    void itemClickListen(int position, Object object);

}
