/*
 * Starts printing through MainAction's engine and gives the remote service a Binder callback that
 * forwards the print result code to the caller's OnPrintResultListener. The outcome is reported
 * through that callback, not through result, which stays null; a RemoteException is logged and
 * rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.OnPrintResultListener;
import com.dorsaza.upos.uapi.device.printer.OnPrintListener;

/**
 * printing action
 * 
 * 
 */
public class StartPrintAction extends Action {
	private OnPrintResultListener resultListener;

	public StartPrintAction(OnPrintResultListener resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	public void perform(String arg) throws CallServiceException {
		try {
			MainAction.getInstance().getEngine().getPrinter()
					.startPrint(new OnPrintListenerImpl(resultListener));
		} catch (RemoteException e) {
			Log.e("StartPrintAction", "startprint with remote exception", e);
			throw new CallServiceException();
		}
	}

	/**
	 * Binder stub the printer service calls back into, holding its own reference to the listener.
	 */
	private class OnPrintListenerImpl extends OnPrintListener.Stub {
		private OnPrintResultListener resultListener;

		public OnPrintListenerImpl(OnPrintResultListener resultListener) {
			this.resultListener = resultListener;
		}

		@Override
		public void onPrintResult(int resultCode) throws RemoteException {
			// The code is passed on unchanged, on the Binder thread that delivered the call.
			resultListener.onPrintResult(resultCode);
		}

	}

}
