/*
 * Wraps an EditCommodityBean under the field name editmess, the same key PromoteEditController
 * uses for its request parameter.
 */
package com.mivaro.folder.marketing.surchargerate.edit.bean;

import java.io.Serializable;

public class EditCommodityResultBean implements Serializable {

    public EditCommodityBean editmess;

}
