/*
 * Carries one position row from the paged list; the manager screen passes its role fields to the
 * modify screen.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.bean;

import java.io.Serializable;

public class PositionBean implements Serializable{
    public String roleCode;
    public String roleName;
    public String roleDetail;
    public String roleSource;
    public String roleStatus;
    public String lastUpdateTime;

}
