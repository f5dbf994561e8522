package cn.calvavel.sdk.react.event;

/**
 * An event (name and its parameter) for the open React pages to emit to JavaScript.
 */
public class EmitEvent {

    public final String name;
    public final String par;

    public EmitEvent(String name, String par) {
        this.name = name;
        this.par = par;
    }
}
