/*
 * Holds the fields of a picture set and turns them into a JSON string with toJSONString. The
 * constructor takes the title, description, author and four lists of nested records. tenant, cp,
 * type, contBizType and exType keep fixed values. toJSONString walks each list and nests its
 * records as JSON objects and arrays, and each element carries its own list of point labels with
 * coordinates, direction and weight.
 */
package com.mivaro.ucpslibrary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sn图集信息
 */


public class SNPicInfo {
	/**
	 * These fixed values are written into every JSON string as they are; no constructor or setter
	 * changes them.
	 */
	private long tenant = 100000000007L;
	private long cp = 100000000008L;
	private String title;
	private String type = "Content";
	private String contBizType = "101.216.365";
	private String description = "";
	private ArrayList<SNCoverPic> coverPics;
	private ArrayList<SNTag> tags;
	private int authorType;
	private String authorToken;
	private String exType = "111.200.303";
	private ArrayList<SNVal> vals;
	private ArrayList<SNElement> elements;


	/**
	 * 图集标签
	 */
	public static class SNTag {
		private String name;
		private String code;
		private String cateCode;

		/**
		 * 
		 * @param name  标签名称
		 * @param code  标签code
		 * @param cateCode  标签类型
		 */
		public SNTag(String name, String code, String cateCode) {
			this.name = name;
			this.code = code;
			this.cateCode = cateCode;
		}
	}

	/**
	 * 图集附加标签
	 */
	public static class SNVal {
		private String name;

		/**
		 * 
		 * @param name  标签名称
		 */
		public SNVal(String name) {
			this.name = name;
		}
	}

	/**
	 * 图集封面
	 */
	public static class SNCoverPic {
		private String url;

		/**
		 * 
		 * @param url  封面图片地址
		 */
		public SNCoverPic(String url) {
			this.url = url;
		}
	}

	/**
	 * 图集元素
	 */
	public static class SNElement {
		/**
		 * Every element is written with these two fixed values; only url, height, width and vals
		 * come from the constructor.
		 */
		private String type = "PICTURE";
		private String exType = "111.200.303";
		private String url;
		private int height;
		private int width;
		private ArrayList<SNElval> vals;

		/**
		 * 
		 * @param url     图集图片地址
		 * @param height  图集图片高度
		 * @param width   图集图片宽度
		 * @param vals    图集图片标签
		 */
		public SNElement(String url, int height, int width, ArrayList<SNElval> vals) {
			this.url = url;
			this.height = height;
			this.width = width;
			this.vals = vals;
		}
	}

	/**
	 * 图集图片标签
	 */
	public static class SNElval {
		private String name;
		private String xAxis;
		private String yAxis;
		private int direction;
		private int authWeight;

		/**
		 * 
		 * @param name       标签名称
		 * @param xAxis      图集图片x坐标
		 * @param yAxis      图集图片y坐标
		 * @param direction  标签匹配朝向信息
		 * @param authWeight 标签属性
		 */
		public SNElval(String name, String xAxis, String yAxis, int direction, int authWeight) {
			this.name = name;
			this.xAxis = xAxis;
			this.yAxis = yAxis;
			this.direction = direction;
			this.authWeight = authWeight;
		}
	}

	/**
	 * 
	 * @param title
	 *            图集标题
	 * @param description
	 *            图集描述信息
	 * @param coverPics
	 *            图集封面
	 * @param tags
	 *            图集标签
	 * @param authorType
	 *            作者类型
	 * @param authorToken
	 *            作者token
	 * @param vals
	 *            图集附加标签
	 * @param elements
	 *            图集元素
	 */

	public SNPicInfo(String title, String description, ArrayList<SNCoverPic> coverPics, ArrayList<SNTag> tags,
			int authorType, String authorToken, ArrayList<SNVal> vals, ArrayList<SNElement> elements) {
		this.title = title;
		this.description = description;
		this.coverPics = coverPics;
		this.tags = tags;
		this.authorType = authorType;
		this.authorToken = authorToken;
		this.vals = vals;
		this.elements = elements;
	}

	/**
	 * The top level holds tenant, cp, title, type, contBizType and description, followed by
	 * coverPics, tags and an author object. Next comes extendProperties, which holds the extra
	 * labels under one fixed key, and then elements, each with its own extendProperties under
	 * another fixed key. JSONObject.put drops a key whose value is null, so a null title leaves no
	 * title entry.
	 */
	public String toJSONString() {
		JSONObject jObj;
		JSONArray jCoverPics;
		JSONArray jTags;
		JSONObject jExtendProperties;
		JSONObject jAuthor;
		JSONObject jEx;
		JSONArray jVal;
		JSONArray jElements;
		// Returns null on JSONException, so callers must check the result. Every list must be
		// non-null, including each element's vals, because the loops iterate them directly and a
		// NullPointerException is not caught here.
		try {
			jObj = new JSONObject();
			jObj.put("tenant", tenant);
			jObj.put("cp", cp);
			jObj.put("title", title);
			jObj.put("type", type);
			jObj.put("contBizType", contBizType);
			jObj.put("description", description);

			jCoverPics = new JSONArray();
			// An empty list still writes its key, as an empty array.
			for (SNCoverPic pic : coverPics) {
				JSONObject jCoverPic = new JSONObject();
				jCoverPic.put("url", pic.url);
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
			// The extra labels sit in an object with the fixed exType: two SNVal names a and b
			// give type set to exType and val set to [{name:a},{name:b}], all under the fixed key.
			jExtendProperties.put("111.201.339", jEx);
			jObj.put("extendProperties", jExtendProperties);

			jElements = new JSONArray();
			for (SNElement element : elements) {
				JSONObject jElement = new JSONObject();
				JSONObject jElementEx = new JSONObject();
				JSONObject jElementExCon = new JSONObject();
				JSONArray jElementVal = new JSONArray();

				jElement.put("type", element.type);
				jElement.put("url", element.url);
				jElement.put("height", element.height);
				jElement.put("width", element.width);
				// Label coordinates stay strings as given; direction and authWeight are written as
				// numbers.
				for (SNElval elval : element.vals) {
					JSONObject jElval = new JSONObject();
					jElval.put("name", elval.name);
					jElval.put("xAxis", elval.xAxis);
					jElval.put("yAxis", elval.yAxis);
					jElval.put("direction", elval.direction);
					jElval.put("authWeight", elval.authWeight);
					jElementVal.put(jElval);
				}
				jElementExCon.put("type", element.exType);
				jElementExCon.put("val", jElementVal);
				jElementEx.put("111.201.338", jElementExCon);
				jElement.put("extendProperties", jElementEx);
				jElements.put(jElement);
			}
			jObj.put("elements", jElements);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jObj.toString();
	}
}
