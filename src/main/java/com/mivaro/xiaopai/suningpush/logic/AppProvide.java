/*
 * Router provider registered as "AppProvider"; it adds no actions.
 */
package com.mivaro.xiaopai.suningpush.logic;

import com.selterel.tga.core.MdProvide;

public class AppProvide extends MdProvide {
    @Override
    public void registerActions() {

    }
}
