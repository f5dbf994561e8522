package com.bravolor.framework.multipleplatform.core;

/**
 * One share platform the app offers: its key (1 QQ, 2 WeChat), the parameters its interface
 * needs (app ids) and the interface class that talks to it.
 */
public class PlatformInfo {
    public int key;
    public String[] parms;
    public Class<? extends PlatformInterface> platformInterfaceClass;

    /** A new instance of the platform's interface; null when it cannot be made. */
    public PlatformInterface create() {
        try {
            return platformInterfaceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
