/*
 * Checked exception that carries a message for any failed compression step.
 */
package com.mivaro.openplatform.component.imagepicker.biscuit;

public class CompressException extends Exception {
    public CompressException(String message) {
        super(message);
    }
}
