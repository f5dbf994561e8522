package cn.calvavel.sdk.react.event;

/**
 * The menu key was released: the open React page shows its developer menu.
 */
public class ReactOnKeyUpEvent {
}
