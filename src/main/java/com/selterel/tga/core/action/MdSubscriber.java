package com.selterel.tga.core.action;

import com.selterel.tga.core.router.RouterRequest;

/**
 * A listener registered with an MdObservable action; the observable hands each event to invoke.
 */
public interface MdSubscriber {

    ActionResult invoke(RouterRequest request);
}
