/*
 * Callback contract that receives Nmd050Event objects through its single handleEvent method.
 */
package com.dorsaza.upos.sdk.atm.cashservice.system;

import java.util.EventListener;

public interface Nmd050Listener extends EventListener{
	public void handleEvent(Nmd050Event evt);
}
