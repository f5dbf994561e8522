/*
 * Gives the body detail fields a separate list item type, 2, for the head row.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

import java.io.Serializable;

public class CExchangeHeadDetailItem extends CExchangeBodyDetailItem implements CExchangeMultiItem, Serializable {

    @Override
    public int getListItemType() {
        return 2;
    }

}
