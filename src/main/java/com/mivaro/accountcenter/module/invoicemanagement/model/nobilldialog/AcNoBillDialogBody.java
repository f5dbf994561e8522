/*
 * Response body that extends the imported AcBaseBody with one private agreement-state code string.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.nobilldialog;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcNoBillDialogBody extends AcBaseBody {
    /**
     * 0.未与尚未签署（需要签署）
     * 1.未与已签署（可以看账单）
     * 2.已与尚未签署（需要签署）
     *
     * */
    private String isAgree;

}
