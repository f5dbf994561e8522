/*
 * Receives bond, adapter, discovery and found-printer events; devices arrive as "name#mac"
 * strings.
 */
package com.mivaro.msop.module.print.tools.broadcast;

public interface PrintSearchBtCallBack {

    void bonding();

    void bonded(String nameStr);
    void bondNone();

    void stateOn();

    void stateOff();

    void foundBluetooth(String nameStr);

    void searchState(boolean state);
}
