package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo;

import java.io.Serializable;

/**
 * The manageMailinfo part of the mailing-info update reply; no screen reads its fields.
 */
public class AcSetMailInfoDataBody implements Serializable {
}
