/*
 * Callbacks a left-drawer fragment uses to have its host switch to a chosen account or close the
 * drawer.
 */
package com.mivaro.msop.ui.drawerleft.contact;

import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;

public interface OnFragmentCallBack {

    /**
     * 切换账号
     *
     * @param model 账号数据
     */
    void onChangeAccount(AccountBean model);


    /**
     * 关闭侧边栏
     */
    void onCloseLeft();
}
