/*
 * Appends the bitmap given at construction to the printer's pending output through MainAction's
 * engine. result holds what appendImage returns, and a RemoteException is logged and rethrown as
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.lang.ref.WeakReference;

/**
 * printer action for set image
 * 
 * 
 */
public class SetBitmapAction extends Action {
	private Bitmap bitmap;

	public SetBitmapAction(Bitmap bitmap) {
		this.bitmap = new WeakReference<Bitmap>(bitmap).get();
	}

	@Override
	public void perform(String arg) throws CallServiceException {
		try {
			// arg is ignored, so every perform call sends the same bitmap again.
			result = MainAction.getInstance().getEngine().getPrinter()
					.appendImage(bitmap);
		} catch (RemoteException e) {
			Log.e("SetBitmapAction", "appendImage with remote exception", e);
			throw new CallServiceException();
		}
	}
}
