/*
 * Mutable record of one effect module read from XML by VideoEffectParser: names and description,
 * shader sources, method text, numeric key, resource type and frame counts, plus a resource-path
 * list that keeps first-seen order and drops duplicates. All members are package-private, so only
 * this package fills or reads it.
 */
package com.prirara.clip;

import java.util.ArrayList;
import java.util.List;

 class VideoEffect {

	/**
	 * 用户界面显示名
	 */
	private String mFriendlyName;
	/**
	 * 效果器类型
	 */
	private String mType;
	/**
	 * 效果器描述
	 */
	private String mDescription;
	/**
	 * VS代码
	 */
	private String mVertexShader;
	/**
	 * FS代码
	 */
	private String mFragmentShader;
	/**
	 * 效果器方法（内部调用）
	 */
	private String mMethod;
	/**
	 * 效果器标识
	 */
	private int mKey;
	/**
	 * 资源类型
	 */
	private int mResType;
	/**
	 * Filled from the clsid element.
	 */
	private String mClsid;
	/**
	 * 效果器名称
	 */
	private String mName;
	/**
	 * 效果器帧数
	 */
	private int mFrameCount;
	/**
	 * Filled from the mincount element; 0 when that element is absent.
	 */
	private int mMinCount;
	/**
	 * Filled from the opaque element as raw text.
	 */
	private String mOpaque;
	/**
	 * 资源路径，不重复
	 */
	private List<String> mResPaths = new ArrayList<>();
	/**
	 * 资源来源
	 */
	private String mSource;

	VideoEffect() {
	}

	String getClsid() {
		return mClsid;
	}

	String getDescription() {
		return mDescription;
	}

	String getFragmentShader() {
		return mFragmentShader;
	}

	/**
	 * 0 unless a framecount element was parsed.
	 */
	int getFrameCount() {
		return mFrameCount;
	}

	String getFriendlyName() {
		return mFriendlyName;
	}

	int getKey() {
		return mKey;
	}

	String getMethod() {
		return mMethod;
	}

	int getMinCount() {
		return mMinCount;
	}

	String getName() {
		return mName;
	}

	String getOpaque() {
		return mOpaque;
	}

	/**
	 * Returns the live list, so changes made by a caller affect this effect.
	 */
	List<String> getResPaths() {
		return mResPaths;
	}

	int getResType() {
		return mResType;
	}

	String getSource() {
		return mSource;
	}

	String getType() {
		return mType;
	}

	String getVertexShader() {
		return mVertexShader;
	}

	void setClsid(String clsid) {
		mClsid = clsid;
	}

	void setDescription(String description) {
		mDescription = description;
	}

	void setFragmentShader(String fragmentShader) {
		mFragmentShader = fragmentShader;
	}

	void setFrameCount(int frameCount) {
		mFrameCount = frameCount;
	}

	void setFriendlyName(String friendlyName) {
		mFriendlyName = friendlyName;
	}

	void setKey(int key) {
		mKey = key;
	}

	void setMethod(String method) {
		mMethod = method;
	}

	void setMinCount(int minCount) {
		mMinCount = minCount;
	}

	void setName(String name) {
		mName = name;
	}

	void setOpaque(String opaque) {
		mOpaque = opaque;
	}

	/**
	 * Appends rather than replaces; a path equal to one already stored is ignored.
	 */
	void setResPath(String resPath) {
		if (!mResPaths.contains(resPath)) {
			mResPaths.add(resPath);
		}
	}

	void setResType(int resType) {
		mResType = resType;
	}

	void setSource(String source) {
		mSource = source;
	}

	void setType(String type) {
		mType = type;
	}

	void setVertexShader(String vertexShader) {
		mVertexShader = vertexShader;
	}

}
