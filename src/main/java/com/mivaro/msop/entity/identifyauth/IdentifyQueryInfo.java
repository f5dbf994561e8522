/*
 * Holds a resultCode string and a list of RelationListInfo entries, each carrying pid and userName
 * strings. The list starts empty, so callers can add to getRelationList directly; resultCode stays
 * null until it is set. The outer toString embeds each entry's own toString.
 */
package com.mivaro.msop.entity.identifyauth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdentifyQueryInfo implements Serializable {

	private String  resultCode;
	
	private List<RelationListInfo> relationList = new ArrayList<RelationListInfo>();

	public List<RelationListInfo> getRelationList() {
		return relationList;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setRelationList(List<RelationListInfo> relationList) {
		this.relationList = relationList;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String toString() {
		return "IdentifyQueryInfo{" +
				"resultCode='" + resultCode + '\'' +
				", relationList=" + relationList +
				'}';
	}

	/**
	 * Static nested class, so entries can be created and used without an enclosing
	 * IdentifyQueryInfo instance.
	 */
	public static class RelationListInfo implements Serializable {
		private String pid;

		private String userName;

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		@Override
		public String toString() {
			return "RelationListInfo{" +
					"pid='" + pid + '\'' +
					", userName='" + userName + '\'' +
					'}';
		}
	}
}
