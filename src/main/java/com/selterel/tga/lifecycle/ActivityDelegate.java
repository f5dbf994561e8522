package com.selterel.tga.lifecycle;

/**
 * Told of an activity's lifecycle steps (1 create, 3 resume, 5 pause, 7 destroy, …) with their
 * arguments, by the module that provides it through the router.
 */
public interface ActivityDelegate {

    void onActivityLife(int step, Object... args);
}
