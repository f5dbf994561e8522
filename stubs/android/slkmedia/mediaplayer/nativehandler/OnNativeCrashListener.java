/*
 * Stand-in for the slkmedia player's native-crash callback (android.slkmedia.mediaplayer, part of
 * a native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers. The stand-in players run no native code, so it is never called.
 */
package android.slkmedia.mediaplayer.nativehandler;

public interface OnNativeCrashListener {

    void OnNativeCrash();
}
