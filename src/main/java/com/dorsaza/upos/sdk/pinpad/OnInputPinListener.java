package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Callbacks for PIN input.
 */
public interface OnInputPinListener extends ListenerInterface {

    /**
     * callback when the user stops inputting,
     * through this callback to return pin block
     *
     * @param result   Return result.
     * @param pinBlock Returned pin block data.
     */
    void onPinResult(int result, byte[] pinBlock);

    /**
     * callback when user presses each key.
     *
     * @param inputLength Input length.
     */
    void onInputKey(byte inputLength);
}
