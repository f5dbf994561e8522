/*
 * Base for actions that manage subscribers. invoke reads the listener object and the type string
 * that ObserverRouterRequest.Builder stores, then calls register or unRegister, which subclasses
 * implement.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.constant.MdConstant.ActionCode;
import com.selterel.tga.core.router.ObserverRouterRequest;
import com.selterel.tga.core.router.RouterRequest;

/**
 * the Action about Observable use this class
 */
public abstract class MdObservable extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Object subscriber = request.getObjects().get(ObserverRouterRequest.LISTENER);
        String type = request.getData().get(ObserverRouterRequest.TYPE);
        // A null listener also fails here, because instanceof is false for null, and this happens
        // before the type is looked at.
        if (subscriber instanceof MdSubscriber) {
            if (ObserverRouterRequest.SUBSCRIBER.equals(type)) {
                register((MdSubscriber) subscriber);
            } else if (ObserverRouterRequest.UN_SUBSCRIBER.equals(type)) {
                unRegister((MdSubscriber) subscriber);
            } else {
                // A missing type also lands here, because neither constant equals null; failures
                // use ActionCode.ERROR (1) and success uses ActionCode.SUCCESS (8).
                return new ActionResult.Builder().code(ActionCode.ERROR).msg("the type is error").build();
            }
        } else {
            return new ActionResult.Builder().code(ActionCode.ERROR).msg("the subscriber is not instance of " +
                    "MdSubscriber").build();
        }
        return new ActionResult.Builder().code(ActionCode.SUCCESS).msg("success").build();
    }

    /**
     * subscriber the Observable
     *
     * @param subscriber
     */
    public abstract void register(MdSubscriber subscriber);

    /**
     * unSubscriber the Observable
     *
     * @param subscriber
     */
    public abstract void unRegister(MdSubscriber subscriber);

}
