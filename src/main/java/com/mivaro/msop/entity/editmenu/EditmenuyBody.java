/*
 * Wraps an EditmenuyData under the updateData key; the field is created eagerly, so getUpdateData
 * is non-null for a new object.
 */
package com.mivaro.msop.entity.editmenu;

import java.io.Serializable;

public class EditmenuyBody implements Serializable
{
    private static final long serialVersionUID = 1L;

    private EditmenuyData updateData=new EditmenuyData();

	public EditmenuyData getUpdateData() {
		return updateData;
	}

	public void setUpdateData(EditmenuyData updateData) {
		this.updateData = updateData;
	}

	@Override
	public String toString() {
		return "EditmenuyBody [updateData=" + updateData + "]";
	}
}
