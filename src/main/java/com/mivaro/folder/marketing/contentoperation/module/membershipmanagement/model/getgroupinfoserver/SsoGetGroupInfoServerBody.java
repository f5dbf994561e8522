/*
 * Response body that adds a list of group entries to the fields inherited from
 * SsoMemberShipManageBaseBody. The list starts null and is stored and returned by reference.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.getgroupinfoserver;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.ArrayList;

/**
 * 查询群信息
 **/
public class SsoGetGroupInfoServerBody extends SsoMemberShipManageBaseBody {
    /**
     * Stays null until setDatas is called.
     */
    private ArrayList<SsoGetGroupInfoServerSubBody> datas;
    public ArrayList<SsoGetGroupInfoServerSubBody> getDatas() {
        return datas;
    }
    public void setDatas(ArrayList<SsoGetGroupInfoServerSubBody> datas) {
        this.datas = datas;
    }
}
