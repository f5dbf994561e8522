/*
 * Server response body carrying the list of member group entries, added to the fields inherited
 * from the base body.
 */
package com.example.shopso.module.membershipmanagement.model.getgroupinfoserver;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.ArrayList;

/**
 * description : [浏览器请求获取会员管理模块相关数据信息服务端返回数据层级Body数据]
 */
public class SsoGetGroupInfoServerBody extends SsoMemberShipManageBaseBody {
    /**
     * 所有会员分组模型集合
     */
    private ArrayList<SsoGetGroupInfoServerSubBody> datas;

    public ArrayList<SsoGetGroupInfoServerSubBody> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public void setDatas(ArrayList<SsoGetGroupInfoServerSubBody> datas) {
        this.datas = datas;
    }
}
