/*
 * Models a config query response as a list of items, each holding a ResultBean that declares no
 * fields.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.util.List;

/**
 * 配置项查询
 *
 */
public class GetConfigByScenesBean {

	// 响应参数
	public List<DataBean> items;

	public static class DataBean {

		public ResultBean result;

		public static class ResultBean {

		}
	}
}
