package com.selterel.tga.core.service;

/**
 * The local router of the app's processes whose name has a "1" in it (see getLocalRouter).
 */
public class LocalRouter1Service extends LocalRouterService {
}
