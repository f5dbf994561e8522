package com.dorsaza.upos.sdk.action.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.uapi.engine.DeviceServiceEngine;

/**
 * Main action of all the action. It is used to connect to upapi service when
 * login device manager service.
 * 
 * 
 */
public class MainAction extends Action {
	/**
	 * Device connection status, responding to on login, on logout
	 * 
	 * 
	 */
	public enum ServiceStatus {
		/**
		 * On login
		 */
		LOGINING,
		/**
		 * Already on login
		 */
		LOGINED,
		/**
		 * On logout
		 */
		LOGOUTING,
		/**
		 * Already on logout
		 */
		LOGOUTED
	}

	/**
	 * The instance of Main'action
	 */
	private static MainAction instance;
	/**
	 * The class is used to connect to or disconnect to upapi service
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			// The engine is set before the login thread starts, so that thread always sees it.
			engine = DeviceServiceEngine.Stub.asInterface(iBinder);
			// Login is a remote call, so it runs on its own thread rather than in this callback.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Starts at 0x01, so a RemoteException leaves the outcome counted as logged
					// out.
					int result = 0x01;
					try {
						// A null extras is replaced with an empty Bundle before login.
						if (extras == null) {
							extras = new Bundle();
						}
						result = engine.login(extras, loginArg);
					} catch (RemoteException e) {
						Log.e("MainAction", "login with remote exception", e);
					}
					// The listener is told the result before status changes, so it still sees
					// LOGINING.
					if (statusListener != null) {
						statusListener.onStatus(result);
					}
					// 0x01 means failure; any other code counts as logged in.
					if (result != 0x01)
						status = ServiceStatus.LOGINED;
					else
						status = ServiceStatus.LOGOUTED;
				}
			}).start();

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Reports 1, the same code a failed login gives.
			if (statusListener != null) {
				statusListener.onStatus(1);
			}
			status = ServiceStatus.LOGOUTED;
		}
	};
	// Whether the upapi service is bound
	private boolean bound = false;
	/**
	 * Device connection status
	 */
	private volatile ServiceStatus status;
	/**
	 * The device login extra
	 */
	private Bundle extras;
	/**
	 * Correlative data needed for login
	 */
	private String loginArg;
	/**
	 * Callback listener for login status
	 */
	private OnServiceStatusListener statusListener;
	/**
	 * Connect service and get device manager service
	 */
	private DeviceServiceEngine engine;
	/**
	 * The application context
	 */
	private Context context;

	/**
	 * Constructor
	 */
	private MainAction(Context context, Bundle extras, String arg, OnServiceStatusListener statusListener) {
		this.extras = extras;
		this.loginArg = arg;
		this.statusListener = statusListener;
		this.context = context;
	}

	/**
	 * Get this action's instance
	 * 
	 * @return the action
	 */
	public static MainAction getInstance() {
		return instance;
	}

	/**
	 * Connect with upapi service
	 */
	private void bindEngine() {
		// Stays LOGINING until the login thread finishes or binding fails.
		status = ServiceStatus.LOGINING;
		Intent intent = new Intent("com.dorsaza.upos.uservice");
		intent.putExtra("device", 1);
		intent.setPackage("com.dorsaza.upos.uapi");
		// unbindEngine unbinds only when this recorded true.
		bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		if (!bound) {
			status = ServiceStatus.LOGOUTED;
			if (statusListener != null) {
				statusListener.onStatus(0x01);
			}
		}
	}

	/**
	 * Disconnect with upapi service
	 */
	private void unbindEngine() {
		status = ServiceStatus.LOGOUTING;
		try {
			// engine is set only in onServiceConnected, so the remote logout is skipped until
			// that has run.
			if (engine != null) {
				engine.logout();
			}
			status = ServiceStatus.LOGOUTED;
			if (bound)
			{
				context.unbindService(connection);
				bound = false;
				// After this, getInstance returns null until create runs again.
				connection = null;
				instance = null;
			}
		} catch (RemoteException e) {
			// On a remote failure, status stays LOGOUTING and the service stays bound.
			Log.e("MainAction", "logout with remote exception", e);
		}
	}

	/**
	 * Create new Main'Action
	 */
	public static void create(Context context, Bundle extras, String arg,
			OnServiceStatusListener statusListener) {
		instance = null;
		// create must run before getInstance or perform; getInstance returns null until then.
		instance = new MainAction(context, extras, arg, statusListener);
	}

	@Override
	public void perform(String arg) {
		// Arguments other than login or logout do nothing; a null arg throws.
		if (arg.equals("login")) {
			bindEngine();
		} else if (arg.equals("logout")) {
			unbindEngine();
		}
	}

	/**
	 * Get connection to upapi service
	 * 
	 * @return the connection
	 */
	public DeviceServiceEngine getEngine() {
		return engine;
	}

	/**
	 * Get device manager connection status
	 * 
	 * @return the status
	 */
	public ServiceStatus getStatus() {
		return status;
	}

}
