/*
 * Describes one permission entry; checked starts false, and when it is true at submit time the
 * entry's commandCode goes into the JSON list sent to the server.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.bean;

import java.io.Serializable;

/**
 * <p>岗位权限项</p>
 */
public class RoleListBean implements Serializable {
    public String commandCode;
    public String commandName;
    public String commandType;
    public String commandLevel;
    public String parentCode;
    public String commandStatus;
    public String hasChildNode;
    public boolean checked = false;
}
