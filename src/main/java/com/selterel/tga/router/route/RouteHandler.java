package com.selterel.tga.router.route;

import com.selterel.tga.router.request.RouteRequest;

/**
 * Opens the pages it knows; the dispatcher offers each request to its handlers in turn.
 */
public interface RouteHandler {

    boolean canHandle(RouteRequest request);

    boolean handle(RouteRequest request);
}
