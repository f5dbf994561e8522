/*
 * Chains two functions so that the first's result feeds the second, and builds further
 * AndThenFunction or ComposedFunction nodes through FunctionDefaults.
 */
package com.mivaro.openplatform.framework.utils.function;

public final class AndThenFunction implements Function {
    public final Function first;
    public final Function second;

    public AndThenFunction(Function first, Function second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Function andThen(Function after) {
        return FunctionDefaults.andThen(this, after);
    }

    @Override
    public final Object apply(Object value) {
        // For a value x this returns second(first(x)), so first runs before second.
        return FunctionDefaults.applyAndThen(this.first, this.second, value);
    }

    @Override
    public Function compose(Function before) {
        return FunctionDefaults.compose(this, before);
    }
}
