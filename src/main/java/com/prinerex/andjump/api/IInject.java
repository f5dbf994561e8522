package com.prinerex.andjump.api;

/**
 * Fills the @PrineRex fields of one page class from its intent or arguments; AndJump keeps one
 * per page class (getKey).
 */
public interface IInject {

    /** Fills the page's fields; false when the object is not of this injector's class. */
    boolean toInject(Object target);

    Class getKey();
}
