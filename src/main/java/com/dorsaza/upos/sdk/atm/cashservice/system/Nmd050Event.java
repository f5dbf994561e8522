/*
 * Event object whose LoginFinished method only writes an error-level log entry tagged Event.
 */
package com.dorsaza.upos.sdk.atm.cashservice.system;

import android.util.Log;

import java.util.EventObject;

public class Nmd050Event extends EventObject{
	public Nmd050Event(Object source) {
		super(source);
	}
	
	public void LoginFinished(){
		Log.e("Event", "LoginFinished");
	}
}
