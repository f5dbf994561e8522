/*
 * Holds an EditmenuyBody as sn_body and an ErrorEntity as sn_error for the Editmenuy response.
 * Both are built with the object, and each setter replaces the whole part by reference rather than
 * copying values into it.
 */
package com.mivaro.msop.entity.editmenu;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class EditmenuyContent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private EditmenuyBody sn_body=new EditmenuyBody();
    
    private ErrorEntity sn_error=new ErrorEntity();

	public EditmenuyBody getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_body(EditmenuyBody sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	@Override
	public String toString() {
		return "EditmenuyContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
	}
	

}
