/*
 * Builds the sequenced consumer behind Consumer.andThen.
 */
package com.mivaro.openplatform.framework.utils.function;

import java.util.Objects;

public final class ConsumerDefaults {

    public static java.util.function.Consumer andThen(final Consumer before, final Consumer after) {
        Objects.requireNonNull(after);
        // Each call passes the same value to before and then to after; if before throws, after
        // does not run.
        return (value) -> {
            before.accept(value);
            after.accept(value);
        };
    }
}
