/*
 * Receives either the compressed or unchanged file path, or the failure, on the main thread.
 */
package com.mivaro.openplatform.component.imagepicker.biscuit;

public interface CompressListener {
    void onSuccess(String destPath);

    void onError(CompressException e);
}
