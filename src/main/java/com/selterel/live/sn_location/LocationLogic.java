/*
 * Location feature logic that only defers to the base onCreate and adds nothing of its own.
 */
package com.selterel.live.sn_location;

import com.selterel.tga.core.BaseApplicationLogic;

/**
 * 地址定位
 * @see com.selterel.tga.core.BaseApplicationLogic
 */
public class LocationLogic extends BaseApplicationLogic {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
