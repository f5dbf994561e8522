/*
 * Initializes the printer through MainAction's engine, setting result to 0 on success and logging
 * a RemoteException before rethrowing it as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * printer action for init printer
 * 
 * 
 */
public class InitPrinterAction extends Action {
	@Override
	public void perform(String arg) throws CallServiceException {
		try {
			// Needs MainAction.create and a finished login first; until then getInstance or
			// getEngine returns null.
			MainAction.getInstance().getEngine().getPrinter().initPrinter();
			result = 0;
		} catch (RemoteException e) {
			Log.e("InitPrinterAction", "initprinter with remote exception", e);
			throw new CallServiceException();
		}
	}
}
