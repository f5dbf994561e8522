/*
 * Callbacks for a connection opening, failing to open, closing, or being closed by hand.
 */
package com.mivaro.msop.module.print.tools.lvrenyang.io;

public interface IOCallBack {
    void OnOpen();

    void OnOpenFailed();

    void OnClose();

    void OnCloseByHand();
}
