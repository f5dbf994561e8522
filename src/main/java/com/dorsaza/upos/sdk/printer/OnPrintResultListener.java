package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Told how a print job ended: 0 success, any other code the printer's error.
 */
public interface OnPrintResultListener extends ListenerInterface {

    void onPrintResult(int resultCode);
}
