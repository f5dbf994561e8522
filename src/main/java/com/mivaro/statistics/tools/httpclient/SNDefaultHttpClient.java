/*
 * Picks between stock HttpClient parts and statistics-aware ones at the moment the superclass asks
 * for them, based on StatisticsManager.isNotInitialized(). The connection-manager path follows the
 * stock lookup order. It first uses a factory object from the params, then a factory class name,
 * and only then falls back to SNSingleClientConnManager. The redirect handler is built the same
 * way and receives this client. getEntry hands out the HttpInformationEntry held by the
 * StatisticsManager singleton.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.manager.StatisticsManager;

import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * DefaultHttpClient that uses the statistics connection manager and redirect
 * handler once statistics are initialized.
 */
@SuppressWarnings("deprecation")
public class SNDefaultHttpClient extends DefaultHttpClient {

	/**
	 * Passing null for both lets DefaultHttpClient build its connection manager and params lazily
	 * through the overridden factory methods.
	 */
	public SNDefaultHttpClient() {
		super(null, null);
	}

	public SNDefaultHttpClient(ClientConnectionManager manager, HttpParams params) {
		super(manager, params);
	}

	public SNDefaultHttpClient(HttpParams params) {
		super(params);
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		ClientConnectionManager manager = null;
		// Checked only when the superclass first builds the manager, so the initialization state
		// at that moment decides for the client's whole life.
		if (StatisticsManager.isNotInitialized()) {
			Logger.info("not init ...createClientConnectionManager");
			manager = super.createClientConnectionManager();
		} else {
			SchemeRegistry registry = new SchemeRegistry();
			// Only http on port 80 and https on port 443 are registered; any other scheme has no
			// entry in this registry.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			HttpParams params = getParams();
			ClientConnectionManagerFactory factory = null;

			// An explicit factory object in the params takes precedence over a factory class name.
			factory = (ClientConnectionManagerFactory) params.getParameter("http.connection-manager.factory-object");
			if (factory == null) {
				String className = (String) params.getParameter("http.connection-manager.factory-class-name");
				if (className != null) {
					try {
						Class<?> clazz = Class.forName(className);
						// The named class needs an accessible no-argument constructor. Each
						// reflection failure is rethrown unchecked, so a bad name stops client
						// setup instead of falling back.
						factory = (ClientConnectionManagerFactory) clazz.newInstance();
					} catch (ClassNotFoundException e) {
						throw new IllegalStateException("Invalid class name: " + className);
					} catch (IllegalAccessException e) {
						throw new IllegalAccessError(e.getMessage());
					} catch (InstantiationException e) {
						throw new InstantiationError(e.getMessage());
					}
				}
			}
			// With neither factory parameter set, the statistics single-connection manager is used
			// with the same registry.
			manager = (factory != null) ? factory.newInstance(params, registry) : new SNSingleClientConnManager(getParams(), registry);
		}

		return manager;
	}

	@Override
	protected RedirectHandler createRedirectHandler() {
		RedirectHandler handler;
		// Same check as for the connection manager; once initialized, SNRedirectHandler receives
		// this client.
		if (StatisticsManager.isNotInitialized()) {
			Logger.info("not init ...createRedirectHandler");
			handler = super.createRedirectHandler();
		} else {
			handler = new SNRedirectHandler(this);
		}

		return handler;
	}

	public HttpInformationEntry getEntry() {
		return StatisticsManager.getInstance().getHttpInformationEntry();
	}

}
