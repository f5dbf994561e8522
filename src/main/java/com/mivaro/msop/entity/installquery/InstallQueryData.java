/*
 * Describes one data-navigation entry with strings for type, code, name, value, link, jump type
 * and permission, plus three boolean flags for add, delete and no-drag. The flags default to
 * false, so an entry is neither addable, deletable nor fixed in place until set; the string fields
 * default to null. toString lists all ten fields, quoting the strings.
 */
package com.mivaro.msop.entity.installquery;

import java.io.Serializable;

/** 
* ClassName：InstallQueryData.java 
* @Description: 数据导航
*/
public class InstallQueryData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 数据导航中type
     */
    private String dataType;

    /**
     * 数据导航中code
     */
    private String dataCode;

    /**
     * 数据导航中的名称
     */
    private String dataName;
    
    private String dataValue;

    /**
     * 跳转的链接
     */
    private String linkUrl;

    /**
     * 是否添加入口
     */
    private boolean isAdd;

    /**
     * 是否删除入口
     */
    private boolean isDel;

    /**
     * 是否不可拖动
     */
    private boolean isNotDrag;

    /**
     * 跳转类型
     */
    private String jumpType;

    /**
     * 权限
     */
    private String permission;

	public String getDataCode() {
		return dataCode;
	}

	public String getDataName() {
		return dataName;
	}

	public String getDataType() {
		return dataType;
	}

	public String getDataValue() {
		return dataValue;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getPermission() {
		return permission;
	}

	/**
	 * The boolean accessors drop the "is" prefix of the field name: the field isAdd is read by
	 * isAdd() and written by setAdd(). Under JavaBeans naming this gives a property called add,
	 * not isAdd, which matters to any mapper that derives property names from accessors.
	 */
	public boolean isAdd() {
		return isAdd;
	}

	public boolean isDel() {
		return isDel;
	}

	public boolean isNotDrag() {
		return isNotDrag;
	}

	/**
	 * The setter parameter shares the field's name, so the this. prefix is what makes the
	 * assignment reach the field rather than the parameter.
	 */
	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

	public void setDel(boolean isDel) {
		this.isDel = isDel;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setNotDrag(boolean isNotDrag) {
		this.isNotDrag = isNotDrag;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	@Override
	public String toString() {
		return "InstallQueryData{" +
				"dataType='" + dataType + '\'' +
				", dataCode='" + dataCode + '\'' +
				", dataName='" + dataName + '\'' +
				", dataValue='" + dataValue + '\'' +
				", linkUrl='" + linkUrl + '\'' +
				", isAdd=" + isAdd +
				", isDel=" + isDel +
				", isNotDrag=" + isNotDrag +
				", jumpType='" + jumpType + '\'' +
				", permission='" + permission + '\'' +
				'}';
	}
}
