/*
 * ARouter-registered provider that forwards plugin opening to NewHomeUtil and reads the store code
 * through AppOfflineUtil. Plugin opening does nothing unless the Activity is an
 * OpenplatFormBaseActivity.
 */
package com.mivaro.msop.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

@Route(path = "/msop/util/NewHomeUtilService")
public class NewHomeUtilServiceImpl implements NewHomeUtilService {

    @Override
    public void goNextForPlugin(HomePluginsBean homePlugin, Activity context, boolean bgHome) {
        if (context instanceof OpenplatFormBaseActivity) {
            NewHomeUtil.getInstance().openPlugin(homePlugin, ((OpenplatFormBaseActivity) context), bgHome);
        }
    }

    @Override
    public String getStoreCode(Context context) {
        // The context argument is ignored; the application instance is passed to getStoreCode9
        // instead.
        AppOfflineUtil util = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        return util.getStoreCode9(application);
    }

    /**
     * Nothing to set up when ARouter initializes this provider.
     */
    @Override
    public void init(Context context) {
    }
}
