/*
 * Shares the filter key names for the list and appeal pages, and the one method implementers use
 * to apply chosen values keyed by those names.
 */
package com.mivaro.violationappeal.present;

import java.util.Map;

public interface ViolationConditionsHandle {

	/**
	 * 违规列表页筛选条件Key
	 */
	String[] listFilterKeys = {"violationLevel","vioPunishType","sdType"};

	/**
	 * 违规申诉页筛选条件Key
	 */
	String[] applyFilterKeys = {"violationLevel","applyStatus","vioPunishType"};

	/**
	 * 应用筛选条件
	 * @param filterMap 筛选条件Key与选中值
	 */
	void applyConditions(Map<String,String> filterMap);
}
