/*
 * Chains two functions in compose order, with second as the inner function that runs first and
 * first as the outer one, and builds further nodes through FunctionDefaults.
 */
package com.mivaro.openplatform.framework.utils.function;

public final class ComposedFunction implements Function {
    public final Function first;
    public final Function second;

    public ComposedFunction(Function first, Function second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Function andThen(Function after) {
        return FunctionDefaults.andThen(this, after);
    }

    @Override
    public final Object apply(Object value) {
        // For a value x this returns first(second(x)), the reverse of AndThenFunction.
        return FunctionDefaults.applyCompose(this.first, this.second, value);

    }

    @Override
    public Function compose(Function before) {
        return FunctionDefaults.compose(this, before);
    }


}
