/*
 * Pairs a DataQueryBody with an ErrorEntity as the sn_body and sn_error parts of a data-query
 * response. Both start as fresh instances, so a new object exposes non-null parts before any
 * setter runs.
 */
package com.mivaro.msop.entity.dataquery;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class DataQueryContent implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private DataQueryBody sn_body=new DataQueryBody();
    
    private ErrorEntity sn_error=new ErrorEntity();

	public DataQueryBody getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_body(DataQueryBody sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	@Override
	public String toString() {
		return "DataQueryContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
	}
    
}
