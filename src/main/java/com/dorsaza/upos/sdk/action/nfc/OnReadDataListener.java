package com.dorsaza.upos.sdk.action.nfc;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * callback of the rfid action
 * 
 *
 */
public interface OnReadDataListener extends ListenerInterface {
	
	/**
	 * Called with a result code and the uid read by the rfid action.
	 */
	abstract void onStatus(int result,String uid);
}
