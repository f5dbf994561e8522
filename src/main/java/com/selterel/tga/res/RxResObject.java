package com.selterel.tga.res;

/**
 * A Disposable with the way RxControl lets it go: REMOVE disposes it, DELETE only forgets it.
 */
public class RxResObject extends ResObject {

    public static final String REMOVE = "remove";
    public static final String DELETE = "delete";

    private final String cmd;

    public RxResObject(Object resource, String cmd) {
        super(resource);
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
