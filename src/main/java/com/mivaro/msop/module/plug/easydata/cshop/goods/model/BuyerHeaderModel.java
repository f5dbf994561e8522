/*
 * Stateless list item marking a buyer-characteristics header by reporting the BUYER_HEADER type.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import java.io.Serializable;

public class BuyerHeaderModel implements Serializable,
		MultiTypeListItem {

	public BuyerHeaderModel()
	{
		
	}
	
	
	@Override
	public int getListItemType() {
		return BUYER_HEADER;
	}
}
