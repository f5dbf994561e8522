package cn.calvavel.sdk.react.dagger.base;

/**
 * Marks the React layer's Dagger components.
 */
public interface BaseComponent {
}
