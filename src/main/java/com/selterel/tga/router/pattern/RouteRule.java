/*
 * Empty abstract base extended by RoutePathValidator; it declares no members.
 */
package com.selterel.tga.router.pattern;

public abstract class RouteRule {
}
