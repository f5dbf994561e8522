/*
 * Kinds a TranObject declares, chosen once in its constructor.
 */
package com.mivaro.mobile.snmessagesdk.model;

public enum TranObjectType {
	REGISTER, LOGIN, LOGOUT, FRIENDLOGIN, FRIENDLOGOUT, MESSAGE, UNCONNECTED, FILE,REFRESH
}
