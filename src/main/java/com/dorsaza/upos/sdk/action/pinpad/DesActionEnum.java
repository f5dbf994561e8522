/*
 * Declares the two constants ENC and DEC, with no fields or behaviour.
 */
package com.dorsaza.upos.sdk.action.pinpad;

public enum DesActionEnum {
	ENC, DEC
}
