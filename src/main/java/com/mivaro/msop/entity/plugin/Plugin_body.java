/*
 * Wraps a single QueryPlugin. The field starts null, so getQueryPlugin returns null until the
 * setter runs.
 */
package com.mivaro.msop.entity.plugin;

import java.io.Serializable;

public class Plugin_body implements  Serializable{
	
	private static final long serialVersionUID = 2718201137398682287L;
	
	private QueryPlugin queryPlugin;

	public QueryPlugin getQueryPlugin() {
		return queryPlugin;
	}

	public void setQueryPlugin(QueryPlugin queryPlugin) {
		this.queryPlugin = queryPlugin;
	}

}
