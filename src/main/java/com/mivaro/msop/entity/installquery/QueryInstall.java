/*
 * Wraps an InstallQueryBody under the queryInstall key, adding one nesting level between sn_body
 * and the install lists; the body is created eagerly.
 */
package com.mivaro.msop.entity.installquery;

import java.io.Serializable;

public class QueryInstall implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private InstallQueryBody queryInstall=new InstallQueryBody();

	public InstallQueryBody getQueryInstall() {
		return queryInstall;
	}

	public void setQueryInstall(InstallQueryBody queryInstall) {
		this.queryInstall = queryInstall;
	}

	@Override
	public String toString() {
		return "QueryInstall [queryInstall=" + queryInstall + "]";
	}

    
}
