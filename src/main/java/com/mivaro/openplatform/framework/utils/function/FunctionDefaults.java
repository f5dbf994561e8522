/*
 * Holds the logic shared by AndThenFunction and ComposedFunction: the two factories build those
 * nodes, and each node's apply calls back into the matching apply helper here.
 */
package com.mivaro.openplatform.framework.utils.function;

import java.util.Objects;

public final class FunctionDefaults {

    public static Function andThen(Function function, Function after) {
        // A null argument throws NullPointerException when the chain is built, not on a later
        // apply.
        Objects.requireNonNull(after);
        return new AndThenFunction(function, after);
    }

    public static Function compose(Function function, Function before) {
        Objects.requireNonNull(before);
        return new ComposedFunction(function, before);
    }

    public static Object applyAndThen(Function first, Function second, Object value) {
        return second.apply(first.apply(value));
    }

    public static Object applyCompose(Function outer, Function inner, Object value) {
        return outer.apply(inner.apply(value));
    }
}
