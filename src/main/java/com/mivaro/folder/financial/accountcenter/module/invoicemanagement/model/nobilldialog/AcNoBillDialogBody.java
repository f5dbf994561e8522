/*
 * Extends AcBaseBody with one private String, isAgree, for which no accessor is declared.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.nobilldialog;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

public class AcNoBillDialogBody extends AcBaseBody {
    private String isAgree;
}
