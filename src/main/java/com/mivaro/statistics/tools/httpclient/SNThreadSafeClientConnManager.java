/*
 * Thread-safe pooled connection manager whose connection operator is an
 * SNThreadSafeConnectionOperator built with this manager and the registry. getEntry returns the
 * HttpInformationEntry kept by the StatisticsManager singleton.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.manager.StatisticsManager;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class SNThreadSafeClientConnManager extends ThreadSafeClientConnManager {

	public SNThreadSafeClientConnManager(HttpParams params, SchemeRegistry schreg) {
		super(params, schreg);
	}

	/**
	 * Called during superclass construction, before any subclass field would be set.
	 */
	@Override
	protected ClientConnectionOperator createConnectionOperator(SchemeRegistry schreg) {
		return new SNThreadSafeConnectionOperator(this, schreg);
	}

	public HttpInformationEntry getEntry() {
		return StatisticsManager.getInstance().getHttpInformationEntry();
	}

}
