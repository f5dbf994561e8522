/*
 * Wraps an AddCommodityBean under the field name addmess, one level above the reply fields.
 */
package com.mivaro.folder.marketing.surchargerate.edit.bean;

import java.io.Serializable;

public class AddCommodityResultBean implements Serializable {

    public AddCommodityBean addmess;

}
