/*
 * Builds the JSON string for a token request: tenant, summary and coverImg at the top level, plus
 * an author object with accountType and authorName.
 */
package com.mivaro.ucpslibrary;

import org.json.JSONObject;

public class VGGetTokenInfo {

	private long tenant = 0;
	private String summary = "";
	private String coverImg = "";
	private String authorName = "";
	private int accountType = 0;

	/**
	 * 
	 * @param tenant
	 *            租户id
	 * @param summary
	 *            摘要内容
	 * @param accountType
	 *            发布用户类型
	 * @param authorName
	 *            发布用户名称
	 * @param coverImg
	 *            封面图片
	 */
	public VGGetTokenInfo(long tenant, String summary, int accountType, String authorName, String coverImg) {
		this.summary = summary;
		this.accountType = accountType;
		this.authorName = authorName;
		this.coverImg = coverImg;
		this.tenant = tenant;
	}

	public String toJSONString() {

		JSONObject jObj = new JSONObject();
		JSONObject jAuthor;
		// Any exception is printed and the object built so far is still returned, so unlike
		// SNPicInfo and SNVideoInfo this method never returns null.
		try {
			jObj.put("tenant", tenant);
			jObj.put("summary", summary);
			jObj.put("coverImg", coverImg);

			jAuthor = new JSONObject();
			jAuthor.put("accountType", accountType);
			jAuthor.put("authorName", authorName);
			jObj.put("author", jAuthor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}


}
