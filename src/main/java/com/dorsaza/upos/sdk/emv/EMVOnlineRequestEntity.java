/*
 * Empty type passed as the online request argument of the EMV process callback.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

public class EMVOnlineRequestEntity implements SDKInterface {
}
