/*
 * Base for managers that keep an Android Context set by initialize and offer an empty release hook
 * for subclasses to override.
 */
package com.mivaro.yuntai.chat.im;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class IManager {
	
	protected Context context;

	public void initialize(Context context) {
		this.context = context;
	}
	
	public void release() {
	}
	
	/**
	 * Returns null until initialize has supplied a context.
	 */
	public SharedPreferences getPreferences(String dbName) {
		SharedPreferences preferences;
		
		if (context != null) {
			preferences = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
			return preferences;
		}
		
		return null;
	}
}
