/*
 * Screen callbacks for the vendor privilege result, driven by LivePresent: a list of privilege
 * categories on success, or a message on error.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.view;

import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.live.present.LivePresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

import java.util.List;

public interface LiveView extends IView<LivePresent> {
    void showVendorPrivilegeData(List<QueryPrivilegeCate> privilegeCateList);

    void showVendorPrivilegeError(String msg);
}
