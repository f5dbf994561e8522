/*
 * Response model that extends the imported AcBaseBody and wraps one nested AcNoBillDialogBody.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.nobilldialog;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

/**
 * @Desc: 掌柜无费用弹框
 */

public class AcNoBillDialogModel extends AcBaseBody{

    private AcNoBillDialogBody noBill;
}
