package com.selterel.tga.core.service;

/**
 * The local router of the app's processes whose name has no "1" in it (see getLocalRouter).
 */
public class LocalRouter2Service extends LocalRouterService {
}
