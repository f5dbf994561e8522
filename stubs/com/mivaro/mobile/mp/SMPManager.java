/*
 * Stand-in for the mini-program host's manager (com.mivaro.mobile.mp, an engine that hosts mini
 * programs; not part of this tree and not rebuilt). Written from its caller, MiniProgram: the host
 * counts as ready, so a load goes straight to SMPLoader.
 */
package com.mivaro.mobile.mp;

public class SMPManager {

    private static final SMPManager INSTANCE = new SMPManager();

    private SMPManager() {
    }

    public static SMPManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return true;
    }
}
