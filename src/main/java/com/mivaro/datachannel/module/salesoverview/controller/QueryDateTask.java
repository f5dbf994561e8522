/*
 * Fetches the list of selectable report dates: its URL is the fixed reportTimeUrl, sent by the
 * inherited request().
 */
package com.mivaro.datachannel.module.salesoverview.controller;

import android.content.Context;

import com.mivaro.datachannel.base.DhBaseContants;

public class QueryDateTask extends DhBaseNetTask {

	private Context context;

	public QueryDateTask(Context ctx) {
		super();
		this.context = ctx;
	}

	@Override
	public final String getUrl() {
		return DhBaseContants.reportTimeUrl;
	}

}
