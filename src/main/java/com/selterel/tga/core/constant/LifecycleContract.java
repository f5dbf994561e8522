package com.selterel.tga.core.constant;

/**
 * The provider that hands out activity and fragment lifecycle delegates.
 */
public class LifecycleContract {
    public static final String PROVIDER = "LifecycleContract";
}
