/*
 * Deposit query response model; deposit starts as an empty bondListResult, so getDeposit returns
 * non-null unless setDeposit is given null.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * Description: 保证金列表 实体
 */

public class bondList extends AcBaseResultBean {
    private bondListResult deposit = new bondListResult();

    public bondListResult getDeposit() {
        return deposit;
    }

    public void setDeposit(bondListResult deposit) {
        this.deposit = deposit;
    }
}
