package com.mivaro.folder.shop.subaccount.submanager.bean.job;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SubForAddJobBean implements Serializable {
}
