package com.selterel.tga.res;

/**
 * Wraps a resource handed to a ResControl.
 */
public class ResObject {

    private final Object resource;

    public ResObject(Object resource) {
        this.resource = resource;
    }

    public Object getResource() {
        return resource;
    }
}
