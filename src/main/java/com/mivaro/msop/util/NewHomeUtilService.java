/*
 * Provider contract, looked up through ARouter, for opening a home-screen plugin from an Activity
 * and reading the current store code.
 */
package com.mivaro.msop.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

public interface NewHomeUtilService extends IProvider {
    /**
     * 进入插件
     * @param homePlugin
     * @param context
     * @param bgHome
     */
    void goNextForPlugin(HomePluginsBean homePlugin, Activity context, boolean bgHome);

    String getStoreCode(Context context);
}
