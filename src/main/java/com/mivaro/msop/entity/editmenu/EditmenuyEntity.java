/*
 * Top of the Editmenuy response tree: sn_responseContent leads to EditmenuyContent, then
 * EditmenuyBody, then EditmenuyData, all created eagerly. toString nests each level's own text
 * inside the next.
 */
package com.mivaro.msop.entity.editmenu;

import java.io.Serializable;

/** 
* ClassName：EditmenuyEntity.java 
* @Description: 编辑首页入口实体
*/
public class EditmenuyEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private EditmenuyContent sn_responseContent = new EditmenuyContent();

	public EditmenuyContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(EditmenuyContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "InstallQueryEntity [sn_responseContent=" + sn_responseContent + "]";
	}
}
