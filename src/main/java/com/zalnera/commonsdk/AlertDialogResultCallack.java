package com.zalnera.commonsdk;

/**
 * Told which button of a CommonAlert was pressed.
 */
public interface AlertDialogResultCallack {

    void ok();

    default void cannel() {
    }
}
