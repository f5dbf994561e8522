package com.selterel.base.clean.base;

/**
 * Base of the request parameters a use case is executed with.
 */
public class BaseReqParameter {
}
