package com.selterel.tga.lifecycle;

/**
 * Told of a fragment's lifecycle steps with their arguments, by the module that provides it
 * through the router.
 */
public interface FragmentDelegate {

    void onFragmentLife(int step, Object... args);
}
