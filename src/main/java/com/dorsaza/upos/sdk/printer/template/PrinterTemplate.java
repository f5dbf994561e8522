package com.dorsaza.upos.sdk.printer.template;

import com.dorsaza.upos.sdk.ListenerInterface;
import com.dorsaza.upos.sdk.exception.SdkException;

import org.json.JSONObject;

/**
 * Prints the generated interface templates to generate an interface to convert Bitmap data and input it into a printer.
 */

public interface PrinterTemplate extends ListenerInterface {
    /**
     * get bitmap.
     *
     * @param type     Template type.
     * @param data     Bitmap data.
     * @param align    Alignment.
     * @param width    Printer print width.
     * @param listener Call back result data.
     * @throws SdkException SdkException.
     */
    void getBitmap(String type, JSONObject data, int align, int width,
                   OnBitmapListener listener) throws SdkException;
}
