/*
 * Base for SDK actions: perform runs one step with a string argument, leaving any outcome in
 * result.
 */
package com.dorsaza.upos.sdk.action;

import com.dorsaza.upos.sdk.exception.CallServiceException;

public abstract class Action {
	protected Object result = null;
	public Object getResult() {
		return result;
	}
	/**
	 * Perform action
	 */
	public abstract void perform(String arg) throws CallServiceException;
}
