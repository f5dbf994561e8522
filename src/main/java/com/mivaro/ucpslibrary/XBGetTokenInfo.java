/*
 * Builds the JSON string for a token request from a summary, an author type and id, a list of
 * cover pictures and one location record. toJSONString writes tenant and summary first, then
 * coverPics and author. Last comes an extraProperties object holding the location and its topic.
 * The tenant keeps its fixed default, because the constructor does not set it.
 */
package com.mivaro.ucpslibrary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * token获取,参数信息
 */


public class XBGetTokenInfo {
	/**
	 * This fixed tenant is written into every request, because the constructor leaves it at this
	 * value.
	 */
	private long tenant = 300006L;
	private String summary = "";
	private ArrayList<SNCoverPic> coverPics;
	private String authorType = "";
	private String authorId = "";
	private SNlocationInfo locationInfo;

	/**
	 * 过长获取位置信息扩展类
	 */
	public static class SNlocationInfo {
		/**
		 * topic is written beside locationInfo in extraProperties, not inside it; the other ten
		 * fields form the location object.
		 */
		private String topic = "";
		private String title = "";
		private String address = "";
		private String cityCode = "";
		private String cityName = "";
		private String latitude = "";
		private String longitude = "";
		private String districtCode = "";
		private String districtName = "";
		private String provinceCode = "";
		private String provinceName = "";

		/**
		 * 
		 * @param topic		 圈子名称
		 * @param title      位置名称
		 * @param address    位置地址
		 * @param cityCode   城市码
		 * @param cityName   城市名称
		 * @param latitude   纬度
		 * @param longitude  经度
		 * @param districtCode  区域代码
		 * @param districtName  区域名称
		 * @param provinceCode  省代码
		 * @param provinceName  省名称
		 */
		public SNlocationInfo(String topic, String title, String address, String cityCode,
				String cityName, String latitude, String longitude, String districtCode, String districtName,
				String provinceCode, String provinceName) {
			this.topic = topic;
			this.title = title;
			this.address = address;
			this.cityCode = cityCode;
			this.cityName = cityName;
			this.latitude = latitude;
			this.longitude = longitude;
			this.districtCode = districtCode;
			this.districtName = districtName;
			this.provinceCode = provinceCode;
			this.provinceName = provinceName;
		}

	}

	/**
	 * 过长封面图片扩展类
	 */
	public static class SNCoverPic {
		private String url = "";
		private int height;
		private int width;

		/**
		 * 
		 * @param url  url
		 * @param height  高度
		 * @param width   宽度
		 */
		public SNCoverPic(String url, int height, int width) {
			this.url = url;
			this.height = height;
			this.width = width;
		}


	}

	/**
	 * 
	 * @param summary  摘要内容
	 * @param authorType 发布用户类型
	 * @param authorId  发布用户id
	 * @param coverPics   封面图片
	 * @param locationInfo 位置信息
	 */
	public XBGetTokenInfo(String summary, String authorType, String authorId, ArrayList<SNCoverPic> coverPics,
			SNlocationInfo locationInfo) {
		this.summary = summary;
		this.authorType = authorType;
		this.authorId = authorId;
		this.coverPics = coverPics;
		this.locationInfo = locationInfo;
	}


	public String toJSONString() {

		JSONObject jObj = new JSONObject();
		JSONArray jCoverPics;
		JSONObject jAuthor;
		JSONObject jExtra;
		JSONObject jlocationInfo;
		// Any exception is printed and the partly built object is returned, including a
		// NullPointerException from a null coverPics or locationInfo. With locationInfo null, the
		// result has tenant, summary, coverPics and author but no extraProperties.
		try {
			jObj.put("tenant", tenant);
			jObj.put("summary", summary);

			jCoverPics = new JSONArray();
			for (SNCoverPic pic : coverPics) {
				JSONObject jCoverPic = new JSONObject();
				jCoverPic.put("url", pic.url);
				jCoverPic.put("height", pic.height);
				jCoverPic.put("width", pic.width);
				jCoverPics.put(jCoverPic);
			}
			jObj.put("coverPics", jCoverPics);


			jAuthor = new JSONObject();
			jAuthor.put("authorType", authorType);
			jAuthor.put("authorId", authorId);
			jObj.put("author", jAuthor);

			jExtra = new JSONObject();

			jlocationInfo = new JSONObject();
			// Latitude and longitude stay strings here, exactly as they were given to
			// SNlocationInfo.
			jlocationInfo.put("title", locationInfo.title);
			jlocationInfo.put("address", locationInfo.address);
			jlocationInfo.put("cityCode", locationInfo.cityCode);
			jlocationInfo.put("cityName", locationInfo.cityName);
			jlocationInfo.put("latitude", locationInfo.latitude);
			jlocationInfo.put("longitude", locationInfo.longitude);
			jlocationInfo.put("districtCode", locationInfo.districtCode);
			jlocationInfo.put("districtName", locationInfo.districtName);
			jlocationInfo.put("provinceCode", locationInfo.provinceCode);
			jlocationInfo.put("provinceName", locationInfo.provinceName);


			// The location object is stored as a JSON string rather than a nested object. It
			// therefore appears escaped, as "locationInfo":"{\"title\":...}", and the reader must
			// parse it a second time.
			jExtra.put("locationInfo", jlocationInfo.toString());
			jExtra.put("topic", locationInfo.topic);
			jObj.put("extraProperties", jExtra);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}


}
