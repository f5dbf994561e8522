/*
 * Root of the install-query response tree: sn_responseContent holds an InstallQueryContent, then a
 * QueryInstall, then an InstallQueryBody with its three lists. Every level is built eagerly, so a
 * new entity can be filled in place.
 */
package com.mivaro.msop.entity.installquery;

import java.io.Serializable;

/** 
* ClassName：InstallQueryEntity.java 
* @Description: 查询实体
*/
public class InstallQueryEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private InstallQueryContent sn_responseContent = new InstallQueryContent();

	public InstallQueryContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(InstallQueryContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "InstallQueryEntity [sn_responseContent=" + sn_responseContent + "]";
	}
}
