/*
 * Holds the reply to a permission query; when returnFlag is "Y" and roleList is non-null, the
 * screens show roleList as the checkable permission list.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>岗位权限查询结果</p>
 */
public class PositionPermissionResultBean implements Serializable {
    public String result;
    public String detail;
    public String remark;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public List<RoleListBean> roleList;
}
