package com.mivaro.violationappeal.present;

/**
 * Item点击监听
 */

public interface ViolationItemClickListen {
    /**
     * @param type 条件类型
     * @param tag data tag
     */
    void onItemClick(int type, Object tag);
}
