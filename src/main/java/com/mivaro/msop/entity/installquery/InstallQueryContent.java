/*
 * Pairs a QueryInstall as sn_body with an ErrorEntity as sn_error. QueryInstall in turn wraps the
 * InstallQueryBody, so the install data sits one level below sn_body. Both parts exist from
 * construction.
 */
package com.mivaro.msop.entity.installquery;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class InstallQueryContent implements Serializable
{
    private static final long serialVersionUID = 1L;
        
    /**
     * 数据主体
     */
    private QueryInstall sn_body = new QueryInstall();
    
    /**
     * 错误
     */
    private ErrorEntity sn_error=new ErrorEntity();

	public QueryInstall getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_body(QueryInstall sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	@Override
	public String toString() {
		return "InstallQueryContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
	}
}
