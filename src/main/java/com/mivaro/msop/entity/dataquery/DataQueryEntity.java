/*
 * Top of the data-query response tree: sn_responseContent holds a DataQueryContent, which holds a
 * DataQueryBody and an ErrorEntity, down to DataQueryData's list. Each level is created eagerly,
 * so a new entity can be walked without null checks.
 */
package com.mivaro.msop.entity.dataquery;

import java.io.Serializable;

/** 
* ClassName：DataQueryEntity.java 
* @Description: 查询实体
*/
public class DataQueryEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private DataQueryContent sn_responseContent = new DataQueryContent();

    public DataQueryContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(DataQueryContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

	@Override
	public String toString() {
		return "DataQueryEntity [sn_responseContent=" + sn_responseContent + "]";
	}

}
