package com.selterel.tga.core.constant;

/**
 * The provider with which account status listeners register.
 */
public class AccountStatusContract {
    public static final String PROVIDE = "AccountStatusContract";
}
