/*
 * Single-connection manager whose connection operator is an SNConnectionOperator built with this
 * manager and the scheme registry. getEntry returns the HttpInformationEntry held by the
 * StatisticsManager singleton, not state kept in this object.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.manager.StatisticsManager;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class SNSingleClientConnManager extends SingleClientConnManager {

	public SNSingleClientConnManager(HttpParams params, SchemeRegistry schreg) {
		super(params, schreg);
	}

	/**
	 * SingleClientConnManager calls this from its constructor, so it must not depend on fields of
	 * this subclass.
	 */
	@Override
	protected ClientConnectionOperator createConnectionOperator(SchemeRegistry schreg) {
		return new SNConnectionOperator(this, schreg);
	}

	/**
	 * 获取信息
	 * 
	 * @return 返回http流信息
	 */
	public HttpInformationEntry getEntry() {
		return StatisticsManager.getInstance().getHttpInformationEntry();
	}

}
