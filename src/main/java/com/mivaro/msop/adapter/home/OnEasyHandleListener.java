/*
 * Callback pair for taps on a single plugin or a plugin category, used by
 * NewHomeDragPluginsAdapter alongside OnHandleListener.
 */
package com.mivaro.msop.adapter.home;

import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

public interface OnEasyHandleListener {
    void onItemPluginClick(HomePluginsBean itemPlugin);

    void onItemPluginClassifyClick(HomePluginClassifyBean itemClassify);

}
