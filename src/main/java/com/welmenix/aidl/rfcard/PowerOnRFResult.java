package com.welmenix.aidl.rfcard;

/**
 * What powering on a contactless card answered.
 */
public class PowerOnRFResult {
}
