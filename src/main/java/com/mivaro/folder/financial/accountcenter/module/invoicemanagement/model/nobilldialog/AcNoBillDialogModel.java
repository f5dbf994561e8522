/*
 * Extends AcBaseBody and nests an AcNoBillDialogBody in the private field noBill, with no
 * accessors.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.nobilldialog;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

public class AcNoBillDialogModel extends AcBaseBody {
    private AcNoBillDialogBody noBill;
}
