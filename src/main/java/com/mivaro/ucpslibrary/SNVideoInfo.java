/*
 * Holds the fields of a video and turns them into a JSON string with toJSONString. The constructor
 * sets the title, ids, size, duration, description, author and three lists. tenant, cp, type,
 * contBizType and exType keep fixed values. toJSONString writes the scalar fields at the top level
 * and nests the lists as arrays.
 */
package com.mivaro.ucpslibrary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sn视频信息
 */


public class SNVideoInfo {
	/**
	 * Fixed values copied into every JSON string; the constructor does not take them.
	 */
	private long tenant = 100000000007L;
	private long cp = 100000000008L;
	private String title;
	private long contentId;
	private String channelWebId;
	private String type = "Content";
	private String contBizType = "101.216.360";
	private int fileSize;
	private int duration; // 时长
	/**
	 * The constructor always overwrites this default. A null description argument therefore leaves
	 * the key out of the JSON, because JSONObject.put drops null values.
	 */
	private String description = "";
	private ArrayList<SNCoverPic> coverPics;
	private ArrayList<SNTag> tags;
	private int authorType;
	private String authorToken;
	private String exType = "111.200.303";
	private ArrayList<SNVal> vals;

	/**
	 * 视频标签
	 */
	public static class SNTag {
		private String name;
		private String code;
		private String cateCode;

		/**
		 * 
		 * @param name 视频标签名称
		 * @param code 视频标签code
		 * @param cateCode 视频标签CateCode
		 */
		public SNTag(String name, String code, String cateCode) {
			this.name = name;
			this.code = code;
			this.cateCode = cateCode;
		}
	}

	/**
	 * 视频附加标签
	 */
	public static class SNVal {
		private String name;

		/**
		 * 
		 * @param name 视频附加标签名称
		 */
		public SNVal(String name) {
			this.name = name;
		}
	}

	/**
	 * 视频封面
	 */
	public static class SNCoverPic {
		/**
		 * Unlike the cover in SNPicInfo, this cover also carries height and width, and both are
		 * written to the JSON.
		 */
		private String url;
		private int height;
		private int width;

		/**
		 * 
		 * @param url  视频封面地址
		 * @param height 视频封面高度
		 * @param width  视频封面宽度
		 */
		public SNCoverPic(String url, int height, int width) {
			this.url = url;
			this.height = height;
			this.width = width;
		}
	}

	/**
	 * 
	 * @param title  视频标题
	 * @param contentId  视频内容id
	 * @param channelWebId 频道
	 * @param fileSize  文件大小
	 * @param duration 视频时长
	 * @param description 视频描述信息
	 * @param authorType  作者类型
	 * @param authorToken 作者token
	 * @param coverPics   视频封面图信息
	 * @param tags 视频关联sn标签
	 * @param vals 视频关联附加标签
	 */
	public SNVideoInfo(String title, long contentId, String channelWebId, int fileSize, int duration,
			String description, int authorType, String authorToken, ArrayList<SNCoverPic> coverPics,
			ArrayList<SNTag> tags, ArrayList<SNVal> vals) {
		this.title = title;
		this.contentId = contentId;
		this.channelWebId = channelWebId;
		this.fileSize = fileSize;
		this.duration = duration;
		this.description = description;
		this.coverPics = coverPics;
		this.tags = tags;
		this.authorType = authorType;
		this.authorToken = authorToken;
		this.vals = vals;
	}

	/**
	 * Returns null on JSONException. coverPics, tags and vals must be non-null, because the loops
	 * iterate them and a NullPointerException is not caught.
	 */
	public String toJSONString() {
		JSONObject jObj;
		JSONArray jCoverPics;
		JSONArray jTags;
		JSONObject jExtendProperties;
		JSONObject jAuthor;
		JSONObject jEx;
		JSONArray jVal;
		try {
			jObj = new JSONObject();
			jObj.put("tenant", tenant);
			jObj.put("cp", cp);
			jObj.put("title", title);
			// contentId is written as a JSON number and channelWebId as a string, matching their
			// field types.
			jObj.put("contentId", contentId);
			jObj.put("channelWebId", channelWebId);
			jObj.put("type", type);
			jObj.put("contBizType", contBizType);
			jObj.put("fileSize", fileSize);
			// duration and fileSize are ints written unchanged; no unit conversion happens here.
			jObj.put("duration", duration);
			jObj.put("description", description);

			jCoverPics = new JSONArray();
			for (SNCoverPic pic : coverPics) {
				JSONObject jCoverPic = new JSONObject();
				jCoverPic.put("url", pic.url);
				jCoverPic.put("height", pic.height);
				jCoverPic.put("width", pic.width);
				jCoverPics.put(jCoverPic);
			}
			jObj.put("coverPics", jCoverPics);

			jTags = new JSONArray();
			for (SNTag tag : tags) {
				JSONObject jTag = new JSONObject();
				jTag.put("name", tag.name);
				jTag.put("code", tag.code);
				jTag.put("cateCode", tag.cateCode);
				jTags.put(jTag);
			}
			jObj.put("tags", jTags);

			jAuthor = new JSONObject();
			jAuthor.put("authorType", authorType);
			jAuthor.put("authorToken", authorToken);
			jObj.put("author", jAuthor);

			// The extra labels are nested as extendProperties, then the fixed key, then an object
			// with type exType and a val array of name objects, the same layout SNPicInfo uses.
			jExtendProperties = new JSONObject();
			jEx = new JSONObject();
			jVal = new JSONArray();
			for (SNVal val : vals) {
				JSONObject jv = new JSONObject();
				jv.put("name", val.name);
				jVal.put(jv);
			}
			jEx.put("type", exType);
			jEx.put("val", jVal);
			jExtendProperties.put("111.201.339", jEx);
			jObj.put("extendProperties", jExtendProperties);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jObj.toString();
	}
}
